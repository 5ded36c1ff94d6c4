/*
 * Recomputes maximum HP after the info fragment's delayed start. It reads the Constitution score,
 * derives its modifier, and passes the modifier, the character id and the temporary HP to
 * dbHelper.getCharacterHealth. The result is written to the HP field and becomes the seek bar's
 * maximum.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.util.Log;
import android.widget.EditText;

import com.jalridor.apps.ddfive.R;

class HpUpdateRunnable implements Runnable {

    final DelayedStartRunnable owner;

    HpUpdateRunnable(DelayedStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.fragment.conScoreField = (EditText) owner.fragment.rootView.findViewById(R.id.editCONscore);
            // The modifier is floor((score - 10) / 2) in floats, so 15 gives 2 and 9 gives
            // floor(-0.5) = -1. A non-numeric score throws, and the whole update is logged and
            // skipped.
            int modifier = (int) Math.floor((Integer.parseInt(owner.fragment.conScoreField.getText().toString()) - 10f) / 2f);
            EditText tempHP = (EditText) owner.fragment.rootView.findViewById(R.id.editTempHP);
            String thp = tempHP.getText().toString();
            try {
                Integer.parseInt(thp);
            } catch (Exception e) {
            }
            // An empty temporary-HP field counts as 0. Any other non-numeric text makes
            // Integer.valueOf throw below.
            if (thp.equals("")) {
                thp = "0";
            }
            int score = owner.fragment.dbHelper.getCharacterHealth(modifier, owner.fragment.character.id, Integer.valueOf(thp));
            ((EditText) owner.fragment.rootView.findViewById(R.id.editHPscore)).setText("" + score);
            EditText chp = (EditText) owner.fragment.rootView.findViewById(R.id.editCURRENTHPscore);
            // Read before setMax, which reports the bar's progress into this field.
            String current = chp.getText().toString().trim();
            owner.fragment.hpSeekBar.setMax(score);
            Log.v("HP", "" + chp.getText() + score);
            // Current HP is reset to the new maximum only when it was blank or exactly "10"; any
            // other value the user entered stays.
            if (current.equals("") || current.equals("10")) {
                chp.setText("" + score);
                owner.fragment.hpSeekBar.setProgress(score);
            }
            owner.fragment.hpSeekBar.refreshDrawableState();
        } catch (Exception e) {
            Log.d("Test", "delayedStart(): " + e.getMessage());
        }
    }
}
