/*
 * Background thread that checks the given credentials with the Api. It posts
 * LoginSucceededRunnable or LoginFailedRunnable to the activity's UI thread, which keeps the
 * authentication call off the UI thread and the toasts and dialogs on it.
 */
package com.jalridor.apps.ddfive;

import com.jalridor.apps.ddfive.content.Api;

class LoginThread extends Thread {
    final Api api;
    final LoginSubmitListener parent;
    final String password;
    final String username;

    LoginThread(LoginSubmitListener loginSubmitListener, Api api, String username, String password) {
        this.parent = loginSubmitListener;
        this.api = api;
        this.username = username;
        this.password = password;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        if (this.api.authenticate(this.username, this.password)) {
            this.parent.activity.runOnUiThread(new LoginSucceededRunnable(this));
        } else {
            this.parent.activity.runOnUiThread(new LoginFailedRunnable(this));
        }
    }
}
