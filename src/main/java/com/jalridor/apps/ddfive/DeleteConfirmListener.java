package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.jalridor.apps.ddfive.content.mPrefs;

/**
 * Listener for when the user confirms the deletion of a character through the positive button in the
 * dialog window. Deletes the character locally and, after a first sync, also online.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CharacterNavigationActivity activity;

    DeleteConfirmListener(final CharacterNavigationActivity cna) {
        this.activity = cna;
    }

    public void onClick(DialogInterface dialog, int id) {
        // The local delete always happens first and does not wait for the online result.
        activity.dbHelper.DeleteCharacter(activity.itemIndex);
        dialog.dismiss();
        // Only a value of 1 triggers the online delete. Otherwise the activity finishes at once;
        // in the sync case, the thread's runnables take over.
        final int firstSync = mPrefs.getIntPref(activity, "first_sync", 0);
        if(firstSync == 1) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Deleting character online...");

            new DeleteCharacterSyncThread(this, activity, progressDialog).start();
        } else {
            activity.finish();
        }
    }
}
