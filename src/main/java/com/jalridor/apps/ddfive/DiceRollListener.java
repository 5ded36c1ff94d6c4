/*
 * Reads the battle screen's bonus field and shows a d20 roll dialog with that bonus.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class DiceRollListener implements View.OnClickListener {
    final BattleModeActivity activity;

    DiceRollListener(BattleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int bonus = 0;
        // An empty or non-numeric field leaves the bonus at 0 instead of failing.
        try {
            bonus = Integer.parseInt(activity.bonusField.getText().toString());
        } catch (Exception e) {
        }
        customDialog.showDiceDialog(activity, bonus);
    }
}
