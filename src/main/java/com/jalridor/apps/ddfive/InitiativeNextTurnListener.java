/*
 * Advances the initiative selection and increases the encounter's round counter when the turn
 * wraps back to the first entry.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.TextView;

import com.jalridor.apps.ddfive.content.mPrefs;

class InitiativeNextTurnListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    InitiativeNextTurnListener(InitiativeTracker tracker) {
        this.tracker = tracker;
    }
    @Override
    public void onClick(View v) {
        tracker.initiativeAdapter.selectNext();
        // increase roundcount for new round
        if (mPrefs.getIntPref(tracker, tracker.encounter.getId() + "selecteditem", 0) == 0) {
            int i = mPrefs.getIntPref(tracker, tracker.encounter.getId() + "roundNumber", 0);
            tracker.roundNumberView.setText(String.valueOf(++i));
            mPrefs.setIntPref(tracker, tracker.encounter.getId() + "roundNumber", i);
        }
    }
}
