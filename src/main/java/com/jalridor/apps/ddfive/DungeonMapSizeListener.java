/*
 * Shows the chosen dungeon map size next to its seek bar, adding 10 to the raw progress.
 */
package com.jalridor.apps.ddfive;

import android.widget.SeekBar;

class DungeonMapSizeListener implements SeekBar.OnSeekBarChangeListener {
    final DungeonActivity activity;

    DungeonMapSizeListener(DungeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Progress 0 shows "Map size: 10" and progress 20 shows "Map size: 30".
        activity.mapSizeText.setText("Map size: " + (progress + 10));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
