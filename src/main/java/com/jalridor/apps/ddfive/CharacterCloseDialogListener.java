/*
 * On a dialog button press, stores whether the user ticked the sync checkbox as the
 * "always_sync_no" preference, then closes the character screen.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalridor.apps.ddfive.content.mPrefs;

class CharacterCloseDialogListener implements DialogInterface.OnClickListener {

    final CharacterNavigationActivity activity;
    final Activity context;

    CharacterCloseDialogListener(CharacterNavigationActivity activity, Activity context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Both branches write the pref, so an old true value is overwritten when the box is
        // unticked.
        if(activity.syncPending) {
            mPrefs.setBooleanPref(this.context, "always_sync_no", true);
        }
        else {
            mPrefs.setBooleanPref(this.context, "always_sync_no", false);
        }
        // The preference is written before finishing so that it is saved even though the screen
        // goes away.
        activity.finish();
    }
}
