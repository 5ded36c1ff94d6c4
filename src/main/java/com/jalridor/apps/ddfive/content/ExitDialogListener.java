/*
 * Button click handler that closes the dialog it was constructed with when the view is clicked.
 */
package com.jalridor.apps.ddfive.content;

import android.app.Dialog;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {
    final MySQLiteHelper helper;
    final Dialog dialog;

    ExitDialogListener(MySQLiteHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    /**
     * dismiss only closes the dialog and does not run its cancel listener.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
