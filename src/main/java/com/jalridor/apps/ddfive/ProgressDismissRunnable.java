/*
 * Closes the progress dialog held by the start screen update thread. The thread passes this
 * runnable to runOnUiThread as its final step.
 */
package com.jalridor.apps.ddfive;

class ProgressDismissRunnable implements Runnable {
    final StartScreenUpdateThread thread;
    ProgressDismissRunnable(StartScreenUpdateThread thread) {
        this.thread = thread;
    }
    @Override
    public void run() {
        thread.dialog.dismiss();
    }
}
