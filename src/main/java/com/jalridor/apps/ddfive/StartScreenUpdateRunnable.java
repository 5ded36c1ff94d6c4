package com.jalridor.apps.ddfive;

/**
 * Runnable that invokes the start screen's update handler.
 */
class StartScreenUpdateRunnable implements Runnable {
    final StartScreenActivity activity;
    StartScreenUpdateRunnable(final StartScreenActivity a) {
        this.activity = a;
    }
    /**
     * Holds no state of its own. Each run calls handleUpdate again on the same activity.
     */
    public void run() {
        activity.handleUpdate();
    }
}
