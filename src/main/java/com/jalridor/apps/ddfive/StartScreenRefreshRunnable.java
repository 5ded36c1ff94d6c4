/*
 * Runnable that calls refreshScreen on the start screen activity, so the refresh can be posted
 * from another thread.
 */
package com.jalridor.apps.ddfive;

class StartScreenRefreshRunnable implements Runnable {
	final StartScreenActivity activity;

	StartScreenRefreshRunnable(final StartScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.refreshScreen();
	}
}
