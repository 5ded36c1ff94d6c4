/*
 * Connection-failure callback for the wearable client. It only logs the ConnectionResult under the
 * "Wear" tag, with no retry and no message to the user.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class WearConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final CharacterInfoFragment fragment;

    WearConnectionFailedListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Wear", "onConnectionFailed: " + connectionResult);
    }
}
