package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.Api;
import com.jalridor.apps.ddfive.content.mPrefs;

/**
 * Members:
 * 		activity -- the activity that initiated this thread. Results are posted to its UI thread.
 * 		progressDialog -- shown to the user during the sync.
 */

class DeleteCharacterSyncThread extends Thread {
    /**
     * Runs the online delete off the UI thread. Every outcome is posted back through
     * activity.runOnUiThread.
     */
    final Activity activity;
    final ProgressDialog progressDialog;
    final Api api;
    final DeleteConfirmListener owner;
    DeleteCharacterSyncThread(DeleteConfirmListener s, Activity activity, ProgressDialog progressDialog) {
        super();
        this.owner = s;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.api = new Api(this.activity);
    }

    public void run() {
        // Check to see if we can log in. First just get the user's credentials.
        final String username = mPrefs.getStringPref(owner.activity, "sync_user", "");
        // A credential that was never stored arrives as an empty string and is still passed to
        // authenticate.
        final String password = mPrefs.getStringPref(owner.activity, "sync_pass", "");

        // Try to log in.
        boolean authenticatedAndConnected = api.authenticate(username, password);

        // Should of course be true for the delete to proceed.
        if (authenticatedAndConnected) {
            // Delete the character.
            final boolean success = api.deleteChar(owner.activity.itemIndex);
            // Deletes the same itemIndex the confirm listener already removed locally. A failed
            // login goes to FirstSyncRunnable instead.
            activity.runOnUiThread(new ToastFinishRunnable(this, success));
        } else {
            activity.runOnUiThread(new FirstSyncRunnable(this));
        }
    }
}
