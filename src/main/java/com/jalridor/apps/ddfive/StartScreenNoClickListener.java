/*
 * Handles a dialog button press by calling SetShowAuthDialogPref(false) on the start screen
 * activity, whichever button index is reported.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class StartScreenNoClickListener implements DialogInterface.OnClickListener {
    final StartScreenActivity activity;
    StartScreenNoClickListener(StartScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.SetShowAuthDialogPref(false);
    }
}
