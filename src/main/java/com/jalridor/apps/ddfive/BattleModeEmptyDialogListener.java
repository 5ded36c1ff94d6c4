/*
 * A dialog button handler whose onClick takes no action, whichever dialog or button fires it.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class BattleModeEmptyDialogListener implements DialogInterface.OnClickListener {
    final BattleModeActivity activity;

    BattleModeEmptyDialogListener(BattleModeActivity enc) {
        activity = enc;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
