/*
 * Sends a snapshot of characters to a paired wearable once the Google API client connects. It
 * loads the characters from the database helper, copies each one's name, current HP and AC into
 * three parallel string arrays, and puts them with a count and timestamp into an urgent data item
 * at /charactersync. WearSendResultCallback then logs the result and disconnects the client.
 */
package com.jalridor.apps.ddfive;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.jalridor.apps.ddfive.content.ItemContent;

import java.util.Date;
import java.util.List;

class StartScreenWearConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final StartScreenActivity activity;
    StartScreenWearConnectionCallbacks(StartScreenActivity sa) { activity = sa; }
    public void onConnected(Bundle bundle) {
        Log.d("Wear", "onConnected: " + bundle);
        // Nothing is sent unless the client reports it is connected at this point.
        if (activity.googleApiClient.isConnected()) {
            PutDataMapRequest putRequest = PutDataMapRequest.create("/charactersync");
            List<ItemContent.Item> chars = activity.dbHelper.LoadCharactersForSync();
            // The arrays share indexes, so entry i in each belongs to the same character.
            String[] names = new String[chars.size()];
            String[] hps = new String[chars.size()];
            String[] acs = new String[chars.size()];
            for (int i = 0; i < chars.size(); i++) {
                names[i] = chars.get(i).name;
                hps[i] = chars.get(i).allitems.get("currenthp");
                acs[i] = chars.get(i).allitems.get("ac");
            }
            putRequest.getDataMap().putStringArray("charnames", names);
            putRequest.getDataMap().putStringArray("charhps", hps);
            putRequest.getDataMap().putStringArray("characs", acs);
            putRequest.getDataMap().putInt("charcount", chars.size());
            // A new timestamp makes each put differ from the last, so the data item changes even
            // when the characters do not.
            putRequest.getDataMap().putLong("time", new Date().getTime());
            Log.v("Sending", "" + new Date().getTime());
            putRequest.setUrgent();
            PutDataRequest request = putRequest.asPutDataRequest();
            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(activity.googleApiClient, request);
            pendingResult.setResultCallback(new WearSendResultCallback(this));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("Wear", "onConnectionSuspended: " + i);
    }
}
