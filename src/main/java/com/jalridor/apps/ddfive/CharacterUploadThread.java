/*
 * Runs a character upload off the UI thread. It signs in with the sync user name and password kept
 * in preferences, then uploads the character with the given id. The outcome is posted back to the
 * activity's UI thread.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.Api;
import com.jalridor.apps.ddfive.content.mPrefs;

class CharacterUploadThread extends Thread {
    final CharacterSyncListener owner;
    final Activity activity;
    final int charId;
    final ProgressDialog progressDialog;
    final Api api;

    CharacterUploadThread(CharacterSyncListener owner, Activity activity, int charId, ProgressDialog progressDialog) {
        this.owner = owner;
        this.activity = activity;
        this.charId = charId;
        this.progressDialog = progressDialog;
        this.api = new Api(activity);
    }

    public void run() {
        boolean UC = false;
        // Missing credentials default to empty strings. If sign-in fails, no upload is tried and
        // DismissAndFinishTask runs instead.
        if(this.api.authenticate(mPrefs.getStringPref(this.owner.activity, "sync_user", ""), mPrefs.getStringPref(this.owner.activity, "sync_pass", ""))) {
            UC = this.api.uploadChar(this.charId);
            this.activity.runOnUiThread(new UploadResultRunnable(this, UC));
            // This return keeps the failure task below from also running after a successful
            // sign-in.
            return;
        }
        this.activity.runOnUiThread(new DismissAndFinishTask(this));
    }
}
