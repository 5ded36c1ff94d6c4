/*
 * Dialog button handler for the initiative tracker. It cancels the dialog the click came from,
 * which also fires any cancel listener set on that dialog.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class InitiativeTrackerCancelListener implements DialogInterface.OnClickListener {
    final InitiativeTracker tracker;

    InitiativeTrackerCancelListener(InitiativeTracker initiativeTracker) {
        this.tracker = initiativeTracker;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
