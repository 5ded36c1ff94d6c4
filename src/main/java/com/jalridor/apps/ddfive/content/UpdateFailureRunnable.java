/*
 * UI-thread step after a failed JSON load: closes the owner's progress dialog and shows the error
 * in a long toast.
 */
package com.jalridor.apps.ddfive.content;

import android.widget.Toast;

class UpdateFailureRunnable implements Runnable {
    final LoadJsonRunnable owner;
    final Exception error;

    UpdateFailureRunnable(LoadJsonRunnable owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.progressDialog.dismiss();
        // When the exception has no message, the toast text ends in "null".
        Toast.makeText(owner.activity, "Failed to update database! " + error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
