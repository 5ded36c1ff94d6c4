/*
 * Keeps the current-HP edit field, the character's "currenthp" entry and the Current HP label in
 * step with the seek bar. It then pushes the new value to the wearable, passing -1 as the second
 * argument. Touch start and stop do nothing.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.util.Log;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalridor.apps.ddfive.R;

class HpSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CharacterInfoFragment fragment;

    HpSeekBarListener(CharacterInfoFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress or setMax changes also rewrite the
        // field and trigger a sync. Any exception here is swallowed.
        try {
            Log.v("Progress", "change to " + progressValue);
            ((EditText) fragment.rootView.findViewById(R.id.editCURRENTHPscore)).setText("" + progressValue);
            fragment.character.allitems.put("currenthp", "" + progressValue);
            ((TextView) fragment.rootView.findViewById(R.id.currentHPtext)).setText("Current HP: " + progressValue);
            fragment.connectWearable(progressValue, -1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
