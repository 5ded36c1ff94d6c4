/*
 * Closes the initiative dialog it was built with when clicked, with no other effect on the
 * tracker.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class TrackerDismissListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    final Dialog dialog;

    TrackerDismissListener(InitiativeTracker initiativeTracker, Dialog initDialog) {
        this.tracker = initiativeTracker;
        this.dialog = initDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
