/*
 * Runnable that closes the progress dialog of a check on StartScreenActivity, shows the exception
 * message after a fixed prefix in a long toast, and prints the stack trace.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;
import android.widget.Toast;

class FailedCheckRunnable implements Runnable {

    final Exception e;
    final StartScreenActivity activity;
    final ProgressDialog dialog;

    FailedCheckRunnable(StartScreenActivity activity, ProgressDialog dialog, Exception e) {
        this.activity = activity;
        this.dialog = dialog;
        this.e = e;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), "Failed the check." + e.getMessage(), Toast.LENGTH_LONG).show();
        this.e.printStackTrace();
    }

}
