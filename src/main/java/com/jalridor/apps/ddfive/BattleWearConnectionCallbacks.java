/*
 * Sends every character's name, hit points and armor class to a paired wearable once the Google
 * API client connects. The constructor captures an hp and an armor class, where -1 means "send the
 * stored value". onConnected loads the sync list from the activity's database and writes three
 * parallel string arrays into one urgent data item at /charactersync. For the activity's current
 * character, the captured values replace the stored ones. A WearDataResultCallback then logs
 * success and disconnects the client.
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

class BattleWearConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final BattleModeActivity activity;
    final int hp;
    final int armorClass;
    BattleWearConnectionCallbacks(BattleModeActivity activity, int hp, int ac) {
        this.activity = activity;
        this.hp = hp;
        this.armorClass = ac;
    }
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("Wear", "onConnected: " + bundle);
        if(activity.apiClient.isConnected()) {
            final PutDataMapRequest putRequest = PutDataMapRequest.create("/charactersync");
            List<ItemContent.Item> characters=activity.database.LoadCharactersForSync();
            String[] charnames = new String[characters.size()];
            String[] charhps = new String[characters.size()];
            String[] characs = new String[characters.size()];
            for (int i = 0; i < characters.size(); i++) {
                charnames[i] = characters.get(i).name;
                // Characters are matched by name, so every entry with the current character's name
                // gets the override. For example, hp 12 sends "12", while hp -1 sends that entry's
                // stored "currenthp" string.
                if (charnames[i].equals(activity.character.name) && hp != -1) {
                    charhps[i] = hp + "";
                } else {
                    charhps[i] = characters.get(i).allitems.get("currenthp");
                }
                if (charnames[i].equals(activity.character.name) && armorClass != -1) {
                    characs[i] = armorClass + "";
                } else {

                    characs[i] = characters.get(i).allitems.get("ac");
                }
            }
            putRequest.getDataMap().putStringArray("charnames", charnames);
            putRequest.getDataMap().putStringArray("charhps", charhps);
            putRequest.getDataMap().putStringArray("characs", characs);
            putRequest.getDataMap().putInt("charcount", characters.size());
            // A fresh timestamp makes each payload differ from the last, so even identical
            // character values produce a changed data item.
            putRequest.getDataMap().putLong("time", new Date().getTime());
            Log.v("Sending", new Date().getTime() + "");
            putRequest.setUrgent();
            final PutDataRequest request = putRequest.asPutDataRequest();
            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(activity.apiClient, request);
            // The callback disconnects activity.apiClient when the put completes, whether or not
            // it succeeded.
            pendingResult.setResultCallback(new WearDataResultCallback(this));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("Wear", "onConnectionSuspended: " + i);
    }

}
