/*
 * Dismisses the dialog passed to its constructor whenever the clicked view fires.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

final class TextDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    TextDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
