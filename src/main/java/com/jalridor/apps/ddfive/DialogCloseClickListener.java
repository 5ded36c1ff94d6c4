/*
 * Click handler that dismisses the given dialog on any click, the same way the cancel listener
 * does.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
