/*
 * Closes the initiative tracker's dialog without taking any action. The dialog dismisses itself
 * after the click.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class InitiativeNoOpDialogListener implements DialogInterface.OnClickListener {
    final InitiativeTracker tracker;

    InitiativeNoOpDialogListener(InitiativeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No operation - just dismiss dialog
    }
}
