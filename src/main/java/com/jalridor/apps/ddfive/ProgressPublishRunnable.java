/*
 * Turns an elapsed count and a total into a whole-number percentage. It then publishes that
 * percentage as text through the start screen's progress task.
 */
package com.jalridor.apps.ddfive;

class ProgressPublishRunnable implements Runnable {
    final StartScreenActivity.ProgressTask task;
    final long elapsed;
    final int total;

    ProgressPublishRunnable(StartScreenActivity.ProgressTask task, long elapsed, int total) {
        this.task = task;
        this.elapsed = elapsed;
        this.total = total;
    }

    @Override
    public void run() {
        // The multiply happens on a long before dividing, and the division truncates. For example,
        // elapsed 250 with total 1000 publishes "25".
        task.publishProgress("" + (int) ((elapsed * 100) / total));
    }
}
