/*
 * Completion callback for the wearable data push. It logs when the status is successful, and in
 * either case disconnects the fragment's apiClient, ending the connection that was opened for the
 * send.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class WearSendResultCallback implements ResultCallback {

    final WearSyncConnectionCallbacks syncCallback;

    WearSendResultCallback(WearSyncConnectionCallbacks syncCallback) {
        this.syncCallback = syncCallback;
    }

    @Override
    public void onResult(@NonNull Result dataItemResult) {
        if (dataItemResult.getStatus().isSuccess()) {
            Log.v("Wear", "send data");
        }
        syncCallback.fragment.apiClient.disconnect();
    }
}
