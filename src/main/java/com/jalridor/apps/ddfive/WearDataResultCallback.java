/*
 * Receives the result of the wear character-sync put. A successful status is logged, and the
 * owning activity's API client is then disconnected whatever the status.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class WearDataResultCallback implements ResultCallback {
    final BattleWearConnectionCallbacks owner;
    WearDataResultCallback(BattleWearConnectionCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(@NonNull Result result) {
        if (result.getStatus().isSuccess()) {
            Log.v("Wear", "send data");
        }
        owner.activity.apiClient.disconnect();
    }

}
