/*
 * Opens the initiative tracker. In split-screen mode it asks for the tracker to open beside the DM
 * screen instead of over it.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class DMScreenInitiativeListener implements View.OnClickListener {
    final DMScreenActivity activity;

    DMScreenInitiativeListener(DMScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();

        // isInMultiWindowMode exists only from API 24 (N), hence the version check.
        // LAUNCH_ADJACENT takes effect only together with NEW_TASK. MULTIPLE_TASK lets a new task
        // start even when one for the tracker already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            int requiredFlags;
            requiredFlags = Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT;
            requiredFlags = requiredFlags | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
            requiredFlags = requiredFlags | Intent.FLAG_ACTIVITY_NEW_TASK;
            i.addFlags(requiredFlags);
        }

        i.setClass(activity, InitiativeTracker.class);

        activity.startActivity(i);
    }
}
