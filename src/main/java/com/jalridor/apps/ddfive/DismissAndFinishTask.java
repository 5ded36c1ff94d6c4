/*
 * Dismisses the owning upload thread's progress dialog, then finishes the activity reached through
 * that thread's owner.
 */
package com.jalridor.apps.ddfive;

class DismissAndFinishTask implements Runnable {
    DismissAndFinishTask(CharacterUploadThread characterUploadThread) {
        this.owner = characterUploadThread;
    }

    final CharacterUploadThread owner;

    @Override
    public void run() {
        owner.progressDialog.dismiss();
        owner.owner.activity.finish();
    }
}
