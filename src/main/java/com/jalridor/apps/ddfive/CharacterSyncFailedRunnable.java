/*
 * Runs on the UI thread when the sync login fails. It resets the first_sync preference to 0,
 * dismisses the progress dialog and closes the character activity.
 */
package com.jalridor.apps.ddfive;

import com.jalridor.apps.ddfive.content.mPrefs;

class CharacterSyncFailedRunnable implements Runnable {
	final CharacterSyncThread syncThread;

	CharacterSyncFailedRunnable(final CharacterSyncThread syncThread) {
		this.syncThread = syncThread;
	}

	@Override
	public void run() {
		mPrefs.setIntPref(this.syncThread.context, "first_sync", 0);
		this.syncThread.progressDialog.dismiss();
		this.syncThread.characterActivity.finish();
	}
}
