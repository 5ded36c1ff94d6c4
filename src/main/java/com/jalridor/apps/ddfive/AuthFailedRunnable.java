/*
 * Sets the "first_sync" preference to 0 on the delete thread's activity, which stops
 * ItemListActivity.deleteCharacter from starting further remote deletes.
 */
package com.jalridor.apps.ddfive;

import com.jalridor.apps.ddfive.content.mPrefs;

class AuthFailedRunnable implements Runnable {
    final DeleteCharacterThread deleteThread;

    AuthFailedRunnable(DeleteCharacterThread deleteCharacterThread) {
        deleteThread = deleteCharacterThread;
    }

    @Override
    public void run() {
        mPrefs.setIntPref(deleteThread.activity, "first_sync", 0);
    }
}
