/*
 * Posted to the UI thread when SyncThread's login check fails. It dismisses the sync progress
 * dialog and shows a long "login failed" toast on the originating activity.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class FirstSyncLoginFailedRunnable implements Runnable {
    final SyncThread syncThread;

    FirstSyncLoginFailedRunnable(SyncThread syncThread) {
        this.syncThread = syncThread;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.syncThread.progressDialog.dismiss();
        Toast.makeText(this.syncThread.parent.loginThread.parent.activity, "Login failed, try again", Toast.LENGTH_LONG).show();
    }
}
