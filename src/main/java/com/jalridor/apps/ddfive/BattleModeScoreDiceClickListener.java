package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.TextView;

class BattleModeScoreDiceClickListener implements View.OnClickListener {
    final BattleModeActivity activity;

    BattleModeScoreDiceClickListener(BattleModeActivity ha) {activity = ha;}

    @Override
    public void onClick(View view) {
        int score = 0;  //If empty make it 0
        try {
            // Any parse failure, including empty text, leaves score at 0, so the dice dialog still
            // opens.
            score = Integer.parseInt(((TextView)activity.findViewById(R.id.editIscore)).getText().toString());
        } catch(Exception e) {
            //if it can't be parsed to int, make it 0.
        }
        com.jalridor.apps.ddfive.customDialog.showDiceDialog(activity, score);
    }
}
