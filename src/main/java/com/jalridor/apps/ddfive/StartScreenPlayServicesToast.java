/*
 * Shows the same play-services error string as a long toast. It is a Runnable, so it can be posted
 * to the UI thread.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class StartScreenPlayServicesToast implements Runnable {

    final StartScreenActivity activity;

    StartScreenPlayServicesToast(StartScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.playservices_error, Toast.LENGTH_LONG).show();
    }
}
