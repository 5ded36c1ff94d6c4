/*
 * Completion step for DeleteCharacterSyncThread: it shows "Deleted" on success or a no-connection
 * message otherwise. In both cases it then closes the thread's progress dialog and finishes the
 * owner's activity.
 */
package com.jalridor.apps.ddfive;

import android.widget.Toast;

class ToastFinishRunnable implements Runnable{
    final DeleteCharacterSyncThread parent;

    final boolean success;

    ToastFinishRunnable(DeleteCharacterSyncThread parent, boolean success){
        this.parent = parent;
        this.success = success;
    }

    @Override
    public void run(){
        if(success) {
            Toast.makeText(parent.activity, "Deleted", Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(parent.activity, "No internet connection.", Toast.LENGTH_LONG).show();
        }
        parent.progressDialog.dismiss();
        parent.owner.activity.finish();
    }
}
