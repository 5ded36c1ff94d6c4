/*
 * Runs once the fragment's Google API client connects, and sends the name, current HP and AC of
 * each character returned by LoadCharactersForSync to the wearable as one data item at
 * /charactersync. It loads the characters from dbHelper and builds three parallel string arrays.
 * Override values replace the stored ones for the character being edited, and an override of -1
 * keeps the stored value. WearSendResultCallback then disconnects the client.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.jalridor.apps.ddfive.content.ItemContent;

import java.util.Date;
import java.util.List;

class WearSyncConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final CharacterInfoFragment fragment;
    final int hpOverride;
    final int acOverride;

    WearSyncConnectionCallbacks(CharacterInfoFragment fragment, int hpOverride, int acOverride) {
        this.fragment = fragment;
        this.hpOverride = hpOverride;
        this.acOverride = acOverride;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("Wear", "onConnected: " + connectionHint);
        // The send needs a live client; if the client is not connected, nothing is sent.
        if (fragment.apiClient.isConnected()) {
            PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/charactersync");
            List<ItemContent.Item> chars = fragment.dbHelper.LoadCharactersForSync();
            String[] allnames = new String[chars.size()];
            String[] allhps = new String[chars.size()];
            String[] allacs = new String[chars.size()];
            for (int i = 0; i < chars.size(); i++) {
                allnames[i] = chars.get(i).name;
                // The edited character is matched by name, so any character that shares that name
                // also receives the override.
                if (allnames[i].equals(fragment.character.name) && hpOverride != -1) {
                    allhps[i] = "" + hpOverride;
                } else {
                    allhps[i] = chars.get(i).allitems.get("currenthp");
                }
                if (allnames[i].equals(fragment.character.name) && acOverride != -1) {
                    allacs[i] = "" + acOverride;
                } else {
                    allacs[i] = chars.get(i).allitems.get("ac");
                }
            }
            dataMapRequest.getDataMap().putStringArray("charnames", allnames);
            dataMapRequest.getDataMap().putStringArray("charhps", allhps);
            dataMapRequest.getDataMap().putStringArray("characs", allacs);
            dataMapRequest.getDataMap().putInt("charcount", chars.size());
            // The timestamp makes each data map different, so a resend with unchanged HP and AC
            // still counts as a change on the data layer.
            dataMapRequest.getDataMap().putLong("time", new Date().getTime());
            Log.v("Sending", "" + new Date().getTime());
            // setUrgent asks for immediate delivery instead of the default batched sync.
            dataMapRequest.setUrgent();
            PutDataRequest request = dataMapRequest.asPutDataRequest();
            Wearable.DataApi.putDataItem(fragment.apiClient, request)
                    .setResultCallback(new WearSendResultCallback(this));
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("Wear", "onConnectionSuspended: " + cause);
    }
}
