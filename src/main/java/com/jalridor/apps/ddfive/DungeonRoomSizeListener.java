/*
 * Shows the chosen maximum room size next to its seek bar, adding 5 to the raw progress.
 */
package com.jalridor.apps.ddfive;

import android.widget.SeekBar;

class DungeonRoomSizeListener implements SeekBar.OnSeekBarChangeListener {
    final DungeonActivity activity;

    DungeonRoomSizeListener(DungeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Progress 0 shows a maximum of 5 and progress 10 shows 15.
        activity.roomSizeText.setText("Maximum room size: " + (progress + 5));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
