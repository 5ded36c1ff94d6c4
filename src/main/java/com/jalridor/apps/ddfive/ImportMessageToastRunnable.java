/*
 * UI-thread step that closes the import thread's dialog and shows a message supplied by the caller
 * in a long toast, using the application context.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class ImportMessageToastRunnable implements Runnable {
    final FileJsonImportThread importThread;
    final String message;

    ImportMessageToastRunnable(final FileJsonImportThread importThread, final String message) {
        this.importThread = importThread;
        this.message = message;
    }

    @Override
    public void run() {
        this.importThread.dialog.dismiss();
        Toast.makeText(this.importThread.activity.getApplicationContext(), this.message, Toast.LENGTH_LONG).show();
    }
}
