/*
 * Button click handler that dismisses the dialog passed to the constructor, so one listener
 * instance serves one dialog.
 */
package com.jalridor.apps.ddfive.content;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MySQLiteHelper helper;
    final Dialog dialog;

    DismissDialogListener(MySQLiteHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    /**
     * dismiss closes the dialog without running its cancel listener.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
