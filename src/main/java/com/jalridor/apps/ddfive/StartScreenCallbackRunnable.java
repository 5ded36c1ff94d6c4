package com.jalridor.apps.ddfive;

/**
 * Runnable that invokes the start screen's callback.
 */
class StartScreenCallbackRunnable implements Runnable {
    final StartScreenActivity activity;
    StartScreenCallbackRunnable(final StartScreenActivity theActivity) {
        this.activity = theActivity;
    }
    /**
     * Holds no state of its own. Each run calls handleCallback again on the same activity.
     */
    public void run() {
        activity.handleCallback();
    }
}
