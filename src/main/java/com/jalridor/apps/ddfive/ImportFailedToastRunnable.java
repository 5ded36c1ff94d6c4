/*
 * UI-thread step for a failed import. It closes the import thread's dialog and shows the exception
 * message in a long toast. Unlike ImportErrorToastRunnable, it prints no stack trace.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class ImportFailedToastRunnable implements Runnable {
    final FileJsonImportThread importThread;
    final Exception exception;

    ImportFailedToastRunnable(final FileJsonImportThread importThread, final Exception exception) {
        this.importThread = importThread;
        this.exception = exception;
    }

    @Override
    public void run() {
        this.importThread.dialog.dismiss();
        Toast.makeText(this.importThread.activity.getApplicationContext(), "Failed to import data! " + this.exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
