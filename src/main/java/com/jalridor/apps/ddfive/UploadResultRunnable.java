/*
 * Reports the outcome of a character upload with a long toast, then dismisses the upload thread's
 * progress dialog and finishes the owner's activity.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

//=====================================================================================================================================
// Runnable that shows the sync result and closes the screen
//=====================================================================================================================================

class UploadResultRunnable implements Runnable {

    final CharacterUploadThread uploadThread;
    final boolean succeeded;

    UploadResultRunnable(CharacterUploadThread uploadThread, boolean succeeded) {

        this.uploadThread = uploadThread;
        this.succeeded    = succeeded;

    }

    @Override
    public void run() {

        // Toasts and dialog dismissal belong on the main thread, so this runnable has to run there
        // rather than on the upload thread; the dialog is dismissed before the activity finishes.
        if(succeeded) {

            Toast.makeText(uploadThread.activity, "Sync succeeded", Toast.LENGTH_LONG).show();

        } else {

            Toast.makeText(uploadThread.activity, "Sync failed", Toast.LENGTH_LONG).show();

        }

        uploadThread.progressDialog.dismiss();
        uploadThread.owner.activity.finish();          // Back to the previous Activity

    }

}
