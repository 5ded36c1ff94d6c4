package com.jalridor.apps.ddfive;

/**
 * Runnable that invokes the start screen's callback.
 */
class StartScreenTaskRunnable implements Runnable {
    final StartScreenActivity activity;
    StartScreenTaskRunnable(final StartScreenActivity a) {
        this.activity = a;
    }
    /**
     * Holds no state of its own. Each run calls handleCallback again on the same activity.
     */
    public void run() {
        activity.handleCallback();
    }
}
