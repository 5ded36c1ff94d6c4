/*
 * Runnable that calls the start screen's loadContent on whatever thread or handler runs it.
 */
package com.jalridor.apps.ddfive;

class StartScreenLoadRunnable implements Runnable {
    final StartScreenActivity activity;
    StartScreenLoadRunnable(StartScreenActivity activity) {
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.loadContent();
    }
}
