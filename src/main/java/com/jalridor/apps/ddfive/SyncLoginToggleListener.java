/*
 * Makes the sync button act as logout or login depending on the first_sync preference. A value of
 * 1 opens a confirmation dialog whose yes and no listeners receive this object as their owner; any
 * other value opens the login dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.jalridor.apps.ddfive.content.mPrefs;

//=====================================================================================================================================
// Listener for the SYNC button, which is either a logout or a login button
//=====================================================================================================================================

class SyncLoginToggleListener implements View.OnClickListener, DialogOwner {

    final StartScreenActivity activity;
    final Button              button;

    SyncLoginToggleListener(StartScreenActivity activity, Button button) {

        this.activity = activity;
        this.button = button;

    }

    @Override
    public void onClick(View view) {

        // Only the value 1 counts as logged in; an unset preference defaults to 0 and leads to the
        // login branch.
        if(mPrefs.getIntPref(activity, "first_sync", 0) == 1) {

            //Logged in,  so show logout dialog
            new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Logout?")
                .setMessage("Are you sure you want to logout? Your characters will not be synced anymore.")
                .setPositiveButton(R.string.yes, new SyncResetDialogListener(this))
                .setNegativeButton(R.string.no, new LogoutDeclineListener(this))
                .show();

        } else {

            //Not logged in, so show login dialog
            customDialog.loginDialog(activity);

        }
    }
}
