/*
 * Handles a dialog button press. It saves the activity's syncPending flag into the
 * "always_sync_yes" preference. Then it either uploads the current character on a background
 * thread behind a progress dialog, or closes the activity.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.jalridor.apps.ddfive.content.mPrefs;

class CharacterSyncListener implements DialogInterface.OnClickListener {
    final CharacterNavigationActivity activity;
    CharacterSyncListener(CharacterNavigationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so every button of the dialog takes this same path.
        if (activity.syncPending) {
            mPrefs.setBooleanPref(activity.getApplicationContext(), "always_sync_yes", true);
        }else{
            mPrefs.setBooleanPref(activity.getApplicationContext(), "always_sync_yes", false);
        }

        // The character id is held as a string, so parseInt throws NumberFormatException unless it
        // is a plain integer.
        int id = Integer.parseInt(CharacterNavigationActivity.mCharacter.id);
        // The upload runs only when "first_sync" equals 1. When the preference is missing it reads
        // as 0, and the activity just finishes.
        if (mPrefs.getIntPref(activity, "first_sync", 0) == 1){
            ProgressDialog progress = ProgressDialog.show(activity, "", "Synchronizing character...");
            CharacterUploadThread t = new CharacterUploadThread(this, activity, id, progress);
            t.start();
        }else{
            activity.finish();
        }
    }
}
