/*
 * Wraps a call to the start screen's refreshStartScreen in a Runnable, so the refresh can be
 * queued and run later, such as on the UI thread.
 */
package com.jalridor.apps.ddfive;

class StartRefreshRunnable implements Runnable {
    final StartScreenActivity activity;

    StartRefreshRunnable(StartScreenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refreshStartScreen();
    }
}
