/*
 * Start screen click handler that opens DMScreenActivity with an explicit intent that carries no
 * extras.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

class StartScreenDmListener implements View.OnClickListener {

    final StartScreenActivity activity;
    StartScreenDmListener(StartScreenActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DMScreenActivity.class);
        activity.startActivity(intent);
    }
}
