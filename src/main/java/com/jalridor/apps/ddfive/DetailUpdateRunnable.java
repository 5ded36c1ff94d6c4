/*
 * When run, posts HideViewRunnable on the given handler to run 200 ms later, which hides the setup
 * owner's loading view. A failure to post is logged under the tag "Test" instead of being thrown.
 */
package com.jalridor.apps.ddfive;

import android.os.Handler;
import android.util.Log;

class DetailUpdateRunnable implements Runnable {
	final DetailFragmentSetup setup;
	final Handler myHandler;
	
	DetailUpdateRunnable(DetailFragmentSetup detailFragmentSetup,
			Handler handler) {
		setup = detailFragmentSetup;
		myHandler = handler;
	}

	@Override
	public void run() {
		try {
            myHandler.postDelayed(new HideViewRunnable(this), 200L);
			return;
		} catch (Exception exception) {
			Log.d("Test", (new StringBuilder()).append("delayedStart(): ").append(exception.getMessage()).toString());
		}
	}
}
