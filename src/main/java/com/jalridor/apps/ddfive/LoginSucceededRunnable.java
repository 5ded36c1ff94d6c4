/*
 * Runs on the UI thread after LoginThread authenticates. It toasts success, closes the login
 * dialog, stores the username and password in preferences, then shows a progress dialog and starts
 * SyncThread for the first sync.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.jalridor.apps.ddfive.content.mPrefs;

class LoginSucceededRunnable implements Runnable {
    final LoginThread loginThread;

    LoginSucceededRunnable(LoginThread loginThread) {
        this.loginThread = loginThread;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.loginThread.parent.activity, "Login succeeded", Toast.LENGTH_LONG).show();
        this.loginThread.parent.dialog.dismiss();
        // SyncThread reads these two preferences back to log in again, so they must be written
        // before the thread starts.
        mPrefs.setStringPref(this.loginThread.parent.activity, "sync_user", this.loginThread.username);
        mPrefs.setStringPref(this.loginThread.parent.activity, "sync_pass", this.loginThread.password);
        ProgressDialog show = ProgressDialog.show(this.loginThread.parent.activity, "", "Syncing characters. This might make duplicates the first time...");
        new SyncThread(this, show).start();
    }
}
