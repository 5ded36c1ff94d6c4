package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalridor.apps.ddfive.content.mPrefs;

class InitiativePreviousTurnListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    InitiativePreviousTurnListener(InitiativeTracker tracker) {
        this.tracker = tracker;
    }
    @Override
    public void onClick(View v) {
        tracker.initiativeAdapter.selectPrevious();
        // decrease roundcount for new round

        int npositions = tracker.initiativeAdapter.getCount()-1;
        // The selection is read after selectPrevious. The round drops only if it is above 0 and
        // the selection wrapped to the last index (count - 1, e.g. 4 of 5). At round 0, only a
        // toast appears.
        if (mPrefs.getIntPref(tracker, tracker.encounter.getId() + "roundNumber", 0) != 0 && mPrefs.getIntPref(tracker, tracker.encounter.getId() + "selecteditem", 0) == npositions) {
            int i = mPrefs.getIntPref(tracker, tracker.encounter.getId() + "roundNumber", 0);
            tracker.roundNumberView.setText(String.valueOf(--i));
            mPrefs.setIntPref(tracker, tracker.encounter.getId() + "roundNumber", i);
        }
        else if (mPrefs.getIntPref(tracker, tracker.encounter.getId()+"roundNumber",0) == 0) {
            // show toast
            Toast.makeText(tracker, R.string.cant_go_into_negative_rounds, Toast.LENGTH_LONG).show();
        }
    }
}
