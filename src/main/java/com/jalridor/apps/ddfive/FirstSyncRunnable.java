/*
 * Completion step for DeleteCharacterSyncThread: it stores 0 in the "first_sync" int preference,
 * closes the thread's progress dialog and finishes the owner's activity.
 */
package com.jalridor.apps.ddfive;

import com.jalridor.apps.ddfive.content.mPrefs;

class FirstSyncRunnable implements Runnable{
    final DeleteCharacterSyncThread parent;
    FirstSyncRunnable(DeleteCharacterSyncThread parent){
        this.parent = parent;
    }
    @Override
    public void run(){
        mPrefs.setIntPref(parent.activity, "first_sync", 0);
        parent.progressDialog.dismiss();
        parent.owner.activity.finish();
    }
}
