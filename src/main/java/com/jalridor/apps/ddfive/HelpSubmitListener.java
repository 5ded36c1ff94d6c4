/*
 * Submit handler for the DM help dialog. It calls submitDmHelp through the owning
 * HelpDialogListener's activity, then dismisses the dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class HelpSubmitListener implements View.OnClickListener {
    final HelpDialogListener owner;
    final Dialog dialog;
    HelpSubmitListener(HelpDialogListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        owner.activity.submitDmHelp();
        dialog.dismiss();
    }
}
