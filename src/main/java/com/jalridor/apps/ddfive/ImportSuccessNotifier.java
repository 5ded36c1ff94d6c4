package com.jalridor.apps.ddfive;

import android.content.Context;
import android.widget.Toast;

/**
 * Notifier used when the import of the data returned a status message.
 */
class ImportSuccessNotifier implements Runnable {
    final PastedJsonImportThread syncTask;
    final String message;

    ImportSuccessNotifier(PastedJsonImportThread thread, String statusText) {
        this.syncTask = thread;
        this.message = statusText;
    }

    /**
     * Must run on the UI thread because it dismisses the dialog and shows a toast. The toast uses
     * the application context.
     */
    public void run() {
        syncTask.progressDialog.dismiss();
        Context context = syncTask.activity.getApplicationContext();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
