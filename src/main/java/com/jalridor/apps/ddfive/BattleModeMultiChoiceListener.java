/*
 * Multi-choice listener bound to the battle mode activity. Checking or unchecking an entry reaches
 * an empty onClick, so no state changes here.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class BattleModeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final BattleModeActivity activity;

    BattleModeMultiChoiceListener(BattleModeActivity battleModeActivity) {
        this.activity = battleModeActivity;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
    }
}
