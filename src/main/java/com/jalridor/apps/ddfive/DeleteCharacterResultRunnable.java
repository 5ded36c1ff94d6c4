/*
 * Reports a remote character delete with a long toast: "Deleted" on success and "No internet
 * connection." otherwise. It must run on a thread with a Looper, such as the main thread, because
 * it shows a Toast.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class DeleteCharacterResultRunnable implements Runnable {
    final DeleteCharacterThread deleteThread;
    final boolean result;

    DeleteCharacterResultRunnable(DeleteCharacterThread deleteCharacterThread, boolean result) {
        deleteThread = deleteCharacterThread;
        this.result = result;
    }

    @Override
    public void run() {
        if (result) {
            Toast.makeText(deleteThread.activity, "Deleted", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(deleteThread.activity, "No internet connection.", Toast.LENGTH_LONG).show();
        }
    }
}
