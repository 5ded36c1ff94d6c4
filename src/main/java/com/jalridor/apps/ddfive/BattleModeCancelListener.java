/*
 * Dialog button listener tied to the battle mode activity. Its onClick body is empty, so pressing
 * the button runs no code of its own here.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class BattleModeCancelListener implements DialogInterface.OnClickListener {
    final BattleModeActivity activity;

    BattleModeCancelListener(BattleModeActivity battleModeActivity) {
        this.activity = battleModeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
