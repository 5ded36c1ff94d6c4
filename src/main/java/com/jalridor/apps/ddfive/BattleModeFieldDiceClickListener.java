package com.jalridor.apps.ddfive;

import android.view.View;

class BattleModeFieldDiceClickListener implements View.OnClickListener {
    final BattleModeActivity activity;

    BattleModeFieldDiceClickListener(BattleModeActivity ha) {activity = ha;}

    @Override
    public void onClick(View view) {
        int score = 0;  //If empty make it 0
        try {
            // Empty or unparseable text falls back to 0 before the dice dialog opens.
            score = Integer.parseInt(activity.intSaveView.getText().toString());
        } catch(Exception e) {
            //if it can't be parsed to int, make it 0.
        }
        customDialog.showDiceDialog(activity, score);
    }
}
