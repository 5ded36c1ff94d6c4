/*
 * Opens RollDiceActivity from the DM screen. When the device runs API 24 or later and the activity
 * is in multi-window mode, the dice screen launches as a separate task beside it.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class DMScreenRollDiceListener implements View.OnClickListener {
    final DMScreenActivity activity;

    DMScreenRollDiceListener(DMScreenActivity dMScreenActivity) {
        this.activity = dMScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        // The SDK check comes first because isInMultiWindowMode exists only from API 24.
        // Short-circuit evaluation keeps older devices from calling it.
        if (Build.VERSION.SDK_INT >= 24 && this.activity.isInMultiWindowMode()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        intent.setClass(this.activity, RollDiceActivity.class);
        this.activity.startActivity(intent);
    }
}
