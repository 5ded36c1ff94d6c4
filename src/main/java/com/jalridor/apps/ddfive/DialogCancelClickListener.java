/*
 * Click handler that does nothing but dismiss the dialog passed to its constructor.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
