/*
 * Copies a checkbox's checked state into the activity's syncPending flag each time the box
 * changes.
 */
package com.jalridor.apps.ddfive;

import android.widget.CompoundButton;

class CharacterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CharacterNavigationActivity activity;

    CharacterCheckedListener(CharacterNavigationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // This is the only value the close-dialog listener reads later, so the latest toggle wins.
        activity.syncPending = arg1;
    }
}
