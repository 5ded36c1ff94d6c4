/*
 * Button handler that dismisses a dialog created for the initiative tracker. No tracker method is
 * called from here.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class InitiativeTrackerDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final InitiativeTracker tracker;

    InitiativeTrackerDismissListener(InitiativeTracker initiativeTracker, Dialog dialog) {
        this.tracker = initiativeTracker;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
