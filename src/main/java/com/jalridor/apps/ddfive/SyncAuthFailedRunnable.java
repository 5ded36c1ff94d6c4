/*
 * UI-thread cleanup after a failed sync login: resets the "first_sync" preference to 0, dismisses
 * the progress dialog and closes the character screen.
 */
package com.jalridor.apps.ddfive;

import com.jalridor.apps.ddfive.content.mPrefs;

class SyncAuthFailedRunnable implements Runnable {

    final SyncCharacterThread sync;

    SyncAuthFailedRunnable(SyncCharacterThread sync)
    {
        this.sync = sync;
    }

    @Override
    public void run() {
        // The preference is cleared before the screens close.
        mPrefs.setIntPref(sync.host.hostActivity, "first_sync", 0);
        sync.dialog.dismiss();
        sync.host.characterActivity.finish();
    }
}
