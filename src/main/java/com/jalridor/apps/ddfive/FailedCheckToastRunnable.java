/*
 * Shows a long toast with the failed check's exception message and prints its stack trace. It is
 * built as a Runnable so it can be posted to run on another thread.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class FailedCheckToastRunnable implements Runnable {
    final StartScreenActivity activity;
    final Exception error;

    FailedCheckToastRunnable(StartScreenActivity activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        // The message is appended with no separator, for example "Failed the check.timeout".
        Toast.makeText(activity.getApplicationContext(),
                "Failed the check." + error.getMessage(),
                Toast.LENGTH_LONG).show();
        error.printStackTrace();
    }
}
