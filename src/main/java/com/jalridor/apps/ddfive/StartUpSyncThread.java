/*
 * Runs at start-up on a background thread. It logs in to the sync service with the stored
 * sync_user and sync_pass preferences and, only if that succeeds, runs an online sync and logs the
 * outcome.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;

import com.jalridor.apps.ddfive.content.Api;
import com.jalridor.apps.ddfive.content.mPrefs;

class StartUpSyncThread extends Thread {
    final StartScreenActivity activity;
    final Api api;

    StartUpSyncThread(StartScreenActivity startScreenActivity) {
        this.activity = startScreenActivity;
        // The Api is built once with the activity when the thread is created, before run is
        // called.
        this.api = new Api(startScreenActivity);
    }

    @Override
    public void run() {
        boolean isAuthenticated = api.authenticate(
                mPrefs.getStringPref(activity, "sync_user", ""),
                mPrefs.getStringPref(activity, "sync_pass", "")
        );

        // A failed login ends the thread with nothing logged.
        if (isAuthenticated) {
            boolean sync = api.syncOnline();
            if (sync) {
                Log.v("sync", "START UP SYNC DONE");
            } else {
                Log.v("sync", "fail");
            }
        }
    }
}
