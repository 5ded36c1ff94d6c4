/*
 * Runs on the UI thread after an import error. It dismisses the import thread's progress dialog
 * and shows a long toast with the exception's message.
 */
package com.jalridor.apps.ddfive;

import android.content.Context;
import android.widget.Toast;

/**
 * Notify when the import failed.
 */
class ImportFailureNotifier implements Runnable {
    final PastedJsonImportThread syncTask;
    final Exception e;

    ImportFailureNotifier(PastedJsonImportThread s, Exception e) {
        this.syncTask = s;
        this.e = e;
    }

    public void run() {
        syncTask.progressDialog.dismiss();
        Context context = syncTask.activity.getApplicationContext();
        Toast.makeText(context, "Failed to import data! " + this.e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
