/*
 * Posted to the UI thread by LoginThread when authentication fails. It only shows a long toast, so
 * the login dialog stays open for another try.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class LoginFailedRunnable implements Runnable {
    final LoginThread loginThread;

    LoginFailedRunnable(LoginThread loginThread) {
        this.loginThread = loginThread;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.loginThread.parent.activity, "Login failed, wrong username or password", Toast.LENGTH_LONG).show();
    }
}
