/*
 * Deletes a character on the sync server. It reads the stored sync user and password,
 * authenticates, calls the delete for the given numeric id, and then posts either the delete
 * result or an authentication-failure runnable to the activity's UI thread.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;

import com.jalridor.apps.ddfive.content.Api;
import com.jalridor.apps.ddfive.content.mPrefs;

class DeleteCharacterThread extends Thread {
    final ItemListActivity itemListActivity;
    final Activity activity;
    final int characterId;
    final Api api;

    DeleteCharacterThread(ItemListActivity itemListActivity, Activity activity, int characterId) {
        super();
        this.itemListActivity = itemListActivity;
        this.activity = activity;
        this.characterId = characterId;
        // Each thread builds its own Api from the activity, so authenticate and deleteChar in
        // run() share this one instance.
        api = new Api(activity);
    }


    @Override
    public void run() {
        // If the preferences are missing, empty strings are used and passed to authenticate as
        // they are.
        String user = mPrefs.getStringPref(itemListActivity, "sync_user", "");
        String pass = mPrefs.getStringPref(itemListActivity, "sync_pass", "");
        // The delete is attempted only after authentication succeeds, and each outcome goes
        // through runOnUiThread because run() is not on the UI thread.
        if (api.authenticate(user, pass)) {
            boolean results = api.deleteChar(characterId);
            activity.runOnUiThread(new DeleteCharacterResultRunnable(this, results));
        } else {
            activity.runOnUiThread(new AuthFailedRunnable(this));
        }
    }
}
