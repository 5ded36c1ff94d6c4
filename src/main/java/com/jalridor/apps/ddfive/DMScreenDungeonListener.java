/*
 * Opens DungeonActivity from the DM screen with an explicit intent. No extras or flags are set, so
 * the new screen stacks in the DM screen's task.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

class DMScreenDungeonListener implements View.OnClickListener {
    final DMScreenActivity activity;

    DMScreenDungeonListener(DMScreenActivity dMScreenActivity) {
        this.activity = dMScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, DungeonActivity.class);
        this.activity.startActivity(intent);
    }
}
