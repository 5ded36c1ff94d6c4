/*
 * UI-thread step after a successful JSON load: closes the owner's progress dialog, then shows a
 * long confirmation toast.
 */
package com.jalridor.apps.ddfive.content;

import android.widget.Toast;

class UpdateSuccessRunnable implements Runnable {
    final LoadJsonRunnable owner;

    UpdateSuccessRunnable(LoadJsonRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.activity, "Successfully updated local database.", Toast.LENGTH_LONG).show();
    }
}
