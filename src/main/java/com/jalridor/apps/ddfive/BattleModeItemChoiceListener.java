/*
 * Multi-choice listener for a battle mode dialog. Its onClick body is empty, so ticking or
 * unticking an entry runs no code of its own.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class BattleModeItemChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final BattleModeActivity activity;

    BattleModeItemChoiceListener(BattleModeActivity battleModeActivity) {
        this.activity = battleModeActivity;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
    }
}
