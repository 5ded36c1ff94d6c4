/*
 * Cancel button handler for the dialog opened by HelpDialogListener. It only dismisses that dialog
 * and calls nothing on its owner.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class HelpCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final HelpDialogListener owner;

    HelpCancelListener(HelpDialogListener helpDialogListener, Dialog dialog) {
        this.owner = helpDialogListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
