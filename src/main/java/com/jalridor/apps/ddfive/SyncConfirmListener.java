/*
 * Runs when the sync dialog is confirmed. It saves the checkbox's always-sync choice to
 * preferences, then starts SyncCharacterThread for the current character while a progress dialog
 * is shown.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.jalridor.apps.ddfive.content.mPrefs;

class SyncConfirmListener implements DialogInterface.OnClickListener {
    final Activity hostActivity;
    final CharacterNavigationActivity characterActivity;

    SyncConfirmListener(CharacterNavigationActivity characterActivity, Activity hostActivity) {
        this.characterActivity = characterActivity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The choice is written on every confirm, so clearing the box also turns off a setting
        // that was saved earlier.
        if (characterActivity.syncPending) {
            mPrefs.setBooleanPref(hostActivity, "always_sync_yes", true);
        } else {
            mPrefs.setBooleanPref(hostActivity, "always_sync_yes", false);
        }
        // The id of the static current character is stored as text and must parse as an integer.
        int characterId = Integer.parseInt(CharacterNavigationActivity.mCharacter.id);
        // The progress dialog is passed to the thread with this listener, since the sync continues
        // after this method returns.
        ProgressDialog pd = ProgressDialog.show(characterActivity, "", "Synchronizing character...");
        new SyncCharacterThread(this, characterId, pd).start();
    }
}
