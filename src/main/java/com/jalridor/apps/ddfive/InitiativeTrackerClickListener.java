/*
 * Forwards a view click to the initiative tracker's onButtonClicked method without passing which
 * view was clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class InitiativeTrackerClickListener implements View.OnClickListener {
    final InitiativeTracker tracker;

    InitiativeTrackerClickListener(InitiativeTracker initiativeTracker) {
        this.tracker = initiativeTracker;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.tracker.onButtonClicked();
    }
}
