package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Opens the dice dialog using the number in the DEX save field.
 */
class BattleDiceClickListener implements View.OnClickListener {
    final BattleModeActivity activity;

    BattleDiceClickListener(BattleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int n = 0;
        try {
            // Text that is empty or not a whole number leaves n at 0.
            n = Integer.parseInt(activity.dexSaveView.getText().toString());
        } catch (Exception e) {
        }
        customDialog.showDiceDialog(activity, n);
    }
}
