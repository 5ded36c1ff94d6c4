/*
 * Updates the activity's maximum-rooms label as the seek bar moves.
 */
package com.jalridor.apps.ddfive;

import android.widget.SeekBar;

class RoomCountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DungeonActivity activity;

    RoomCountSeekBarListener(DungeonActivity da) {
        activity = da;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is progress plus 2, so progress 0 reads 2 and progress 5 reads 7.
        activity.maxRoomsText.setText("Maximum number of rooms: : " + (progress + 2));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
