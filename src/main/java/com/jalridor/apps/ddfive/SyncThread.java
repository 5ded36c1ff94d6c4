/*
 * Background thread for the first character sync. It creates its own Api bound to the activity and
 * logs in again with the credentials saved in preferences. It then runs the first sync, records
 * success in the first_sync preference and posts the outcome to the UI thread. A failed login
 * posts FirstSyncLoginFailedRunnable instead, and both result runnables dismiss the progress
 * dialog passed in.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.Api;
import com.jalridor.apps.ddfive.content.mPrefs;

class SyncThread extends Thread {
    final Api api;
    final LoginSucceededRunnable parent;
    final ProgressDialog progressDialog;

    SyncThread(LoginSucceededRunnable loginSucceededRunnable, ProgressDialog progressDialog) {
        this.parent = loginSucceededRunnable;
        this.progressDialog = progressDialog;
        this.api = new Api(this.parent.loginThread.parent.activity);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // Credentials are read from preferences rather than from LoginThread's fields, with
        // empty-string defaults if they are absent.
        boolean authenticate = this.api.authenticate(mPrefs.getStringPref(this.parent.loginThread.parent.activity, "sync_user", ""), mPrefs.getStringPref(this.parent.loginThread.parent.activity, "sync_pass", ""));
        if (authenticate) {
            boolean performFirstSync = this.api.performFirstSync();
            if (performFirstSync) {
                // first_sync is written as 1 only on success; a failed sync leaves the preference
                // as it was.
                mPrefs.setIntPref(this.parent.loginThread.parent.activity, "first_sync", 1);
            }
            this.parent.loginThread.parent.activity.runOnUiThread(new FirstSyncResultRunnable(this, performFirstSync));
            return;
        }
        this.parent.loginThread.parent.activity.runOnUiThread(new FirstSyncLoginFailedRunnable(this));
    }
}
