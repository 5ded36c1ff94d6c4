/*
 * Reads an integer from the activity's conSaveView text and opens the dice dialog with it. If the
 * text is not a whole number, 0 is used instead.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class BattleModeAltDiceListener implements View.OnClickListener {

    final BattleModeActivity activity;

    BattleModeAltDiceListener(BattleModeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        int n = 0;
        // Any parse failure, such as empty text or letters, is swallowed, so n keeps its default
        // of 0.
        try{
            n = Integer.parseInt(activity.conSaveView.getText().toString());
        }
        catch(Exception e){}
        customDialog.showDiceDialog(activity, n);

    }
}
