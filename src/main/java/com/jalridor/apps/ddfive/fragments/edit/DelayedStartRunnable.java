/*
 * Runnable that, when run, posts an HpUpdateRunnable to the stored handler after delay
 * milliseconds; the HP update reaches the fragment through this object. Any exception while
 * posting is logged rather than thrown.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.os.Handler;
import android.util.Log;

class DelayedStartRunnable implements Runnable {

    final CharacterInfoFragment fragment;
    final Handler handler;
    final int delay;

    DelayedStartRunnable(CharacterInfoFragment fragment, Handler handler, int delay) {
        this.fragment = fragment;
        this.handler = handler;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            handler.postDelayed(new HpUpdateRunnable(this), delay);
        } catch (Exception e) {
            Log.d("Test", "delayedStart(): " + e.getMessage());
        }
    }
}
