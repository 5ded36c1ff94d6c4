/*
 * Only logs the ConnectionResult when the start screen's Google API client fails to connect; no
 * retry or user message follows.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class StartScreenWearConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final StartScreenActivity activity;

    StartScreenWearConnectionFailedListener(StartScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Wear", "onConnectionFailed: " + connectionResult);
    }
}
