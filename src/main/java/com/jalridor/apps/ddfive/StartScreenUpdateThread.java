/*
 * Runs the start screen's database update on a background thread. It upgrades from the stored
 * "DBversion", saves StartScreenActivity.DB_VERSION and then loads data through activity.Load. It
 * finally dismisses the progress dialog on the UI thread.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.mPrefs;

class StartScreenUpdateThread extends Thread {
    final StartScreenActivity activity;
    final ProgressDialog dialog;
    StartScreenUpdateThread(StartScreenActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // When no version has been stored, 9 is passed as the version to upgrade from.
        activity.database.UpdateDatabase(mPrefs.getIntPref(activity, "DBversion", 9), activity);
        // Stores the version reached, so the next start does not run the steps again.
        mPrefs.setIntPref(activity, "DBversion", StartScreenActivity.DB_VERSION);
        // Load runs on this background thread after the new version is saved, so the dialog stays
        // up until loading finishes.
        activity.Load(activity.database);
        activity.runOnUiThread(new ProgressDismissRunnable(this));
    }
}
