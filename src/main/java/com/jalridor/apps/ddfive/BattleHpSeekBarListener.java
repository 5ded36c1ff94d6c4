/*
 * Mirrors every HP seek bar change into the current-HP text view, the character's "currenthp"
 * value and the wearable link.
 */
package com.jalridor.apps.ddfive;

import android.widget.SeekBar;
import android.widget.TextView;

class BattleHpSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BattleModeActivity activity;

    BattleHpSeekBarListener(BattleModeActivity battleModeActivity) {
        this.activity = battleModeActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        //update current hp setting
        try {
            TextView HPscore = activity.findViewById(R.id.editCURRENTHPscore);
            HPscore.setText("" + i);

            activity.character.allitems.put("currenthp", "" + i);

            // Runs last, so an exception in either earlier step skips the wearable update too;
            // every exception in this block is dropped silently.
            activity.connectWearable(i, -1);

        } catch (Exception ex) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
