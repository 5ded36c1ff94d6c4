/*
 * Logs a failed Google API client connection for the battle-mode wear sync. It keeps the activity
 * reference but makes no retry or resolution attempt.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class BattleWearConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final BattleModeActivity activity;
    BattleWearConnectionFailedListener(BattleModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("Wear", "onConnectionFailed: " + connectionResult);
    }
}
