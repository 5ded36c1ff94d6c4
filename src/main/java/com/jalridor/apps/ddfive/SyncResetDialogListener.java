package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

import com.jalridor.apps.ddfive.content.mPrefs;

/**
 * Yes button of the logout dialog: characters are no longer synced, and the SYNC button turns back
 * into a login button.
 */
class SyncResetDialogListener implements DialogInterface.OnClickListener {
    final SyncLoginToggleListener owner;

    SyncResetDialogListener(SyncLoginToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a stored 1 counts as logged in, so 0 logs out; the saved username stays for the
        // next login dialog.
        mPrefs.setIntPref(owner.activity, "first_sync", 0);
        owner.activity.handleCallback();
    }
}
