/*
 * UI-thread handler for a finished character upload. It shows a success or failure toast, then
 * dismisses the progress dialog and closes the character screen.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class SyncCharacterResultRunnable implements Runnable {

    final SyncCharacterThread sync;
    final boolean succeeded;

    SyncCharacterResultRunnable(SyncCharacterThread sync, boolean succeeded)
    {
        this.sync = sync;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        if(succeeded) {
            // The toast uses hostActivity as its context, so it stays visible after
            // characterActivity finishes below.
            Toast.makeText(sync.host.hostActivity, "Sync succeeded", Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(sync.host.hostActivity, "Sync failed", Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed and the screen closed on both outcomes.
        sync.dialog.dismiss();
        sync.host.characterActivity.finish();
    }
}
