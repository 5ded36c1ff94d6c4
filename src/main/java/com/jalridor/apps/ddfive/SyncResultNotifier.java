/*
 * Runs on the UI thread once a character sync ends. It shows a long success or failure toast,
 * dismisses the sync thread's progress dialog and finishes its character activity in both cases.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

/**
 * Notifies user of the results of the synchronization.
 */
class SyncResultNotifier implements Runnable {
    final CharacterSyncThread parent;
    final boolean succeeded;
    SyncResultNotifier(CharacterSyncThread v, boolean success) {
        this.parent = v;
        this.succeeded = success;
    }


    public void run() {
        if (succeeded) {
            Toast toast = Toast.makeText(parent.context, "Sync succeeded", Toast.LENGTH_LONG);
            toast.show();
        } else {
            Toast toast = Toast.makeText(parent.context, "Sync failed", Toast.LENGTH_LONG);
            toast.show();
        }

        parent.progressDialog.dismiss();
        parent.characterActivity.finish();
    }
}
