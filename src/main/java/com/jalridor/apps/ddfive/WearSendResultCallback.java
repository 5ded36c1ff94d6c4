/*
 * Handles the result of the character data put by logging success and then disconnecting the start
 * screen's Google API client.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class WearSendResultCallback implements ResultCallback {
    final StartScreenWearConnectionCallbacks owner;
    WearSendResultCallback(StartScreenWearConnectionCallbacks callbacks) {owner = callbacks;}
    @Override
    public void onResult(@NonNull Result result) {
        if (result.getStatus().isSuccess()) {
            Log.v("Wear", "send data");
        }
        // Disconnects on failure too, so each send attempt ends the connection.
        owner.activity.googleApiClient.disconnect();
    }
}
