/*
 * Uploads one character on a background thread. It first logs in with the sync_user and sync_pass
 * preferences; if login succeeds it uploads the character by id, otherwise it does no upload. Both
 * outcomes hand off to a Runnable on the host activity's UI thread, which shows the result,
 * dismisses the progress dialog and finishes the character screen.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.Api;
import com.jalridor.apps.ddfive.content.mPrefs;

class SyncCharacterThread extends Thread {

    final SyncConfirmListener host;
    final int characterId;
    final ProgressDialog dialog;
    final Api api;

    SyncCharacterThread(SyncConfirmListener host, int characterId, ProgressDialog dialog)
    {
        this.host = host;
        this.characterId = characterId;
        this.dialog = dialog;
        // The Api is built once, at construction, from the host activity.
        this.api = new Api(host.hostActivity);
    }

    @Override
    public void run() {

        // Login and upload both run on this thread, so network calls stay off the UI thread.
        boolean authentication = api.authenticate(
            mPrefs.getStringPref(host.characterActivity, "sync_user", ""),
            mPrefs.getStringPref(host.characterActivity, "sync_pass", "")
        );
        if(authentication)
        {
            boolean succeeded = api.uploadChar(characterId);
            // The result goes through runOnUiThread because toasts and dialogs must be handled on
            // the UI thread.
            host.hostActivity.runOnUiThread(new SyncCharacterResultRunnable(this, succeeded));
        }
        else
        {
            host.hostActivity.runOnUiThread(new SyncAuthFailedRunnable(this));
        }
    }
}
