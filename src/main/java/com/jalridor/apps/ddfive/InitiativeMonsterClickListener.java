/*
 * Opens the monster popup for a clicked initiative row, using the view's tag as the monster id.
 * Any exception, such as a tag that is not a String, is swallowed.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class InitiativeMonsterClickListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    InitiativeMonsterClickListener(InitiativeTracker tracker) {
        this.tracker=tracker;
    }
    @Override
    public void onClick(View v) {
        try {
            String id = (String) v.getTag();
            tracker.database.showPopupById(tracker, id, "monster");
        } catch(Exception e) {}
    }
}
