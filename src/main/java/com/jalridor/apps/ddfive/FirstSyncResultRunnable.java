/*
 * Reports the first-sync result on the UI thread. On success it toasts and relabels the sync
 * button as a logout action; on failure it toasts a retry message.
 */
package com.jalridor.apps.ddfive;

import android.widget.Button;
import android.widget.Toast;

class FirstSyncResultRunnable implements Runnable {
    final SyncThread syncThread;
    final boolean succeeded;

    FirstSyncResultRunnable(SyncThread syncThread, boolean succeeded) {
        this.syncThread = syncThread;
        this.succeeded = succeeded;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.succeeded) {
            Toast.makeText(this.syncThread.parent.loginThread.parent.activity, "Sync succeeded", Toast.LENGTH_LONG).show();
            // Any exception from finding or relabelling the button, such as a missing view, is
            // swallowed so the dialog below still gets dismissed.
            try {
                ((Button) this.syncThread.parent.loginThread.parent.activity.findViewById(R.id.buttonSync)).setText("Logout from Online Character Manager");
            } catch (Exception unused) {
            }
        } else {
            Toast.makeText(this.syncThread.parent.loginThread.parent.activity, "Sync failed, try again", Toast.LENGTH_LONG).show();
        }
        // Placed after the if/else so the progress dialog is dismissed on both outcomes.
        this.syncThread.progressDialog.dismiss();
    }
}
