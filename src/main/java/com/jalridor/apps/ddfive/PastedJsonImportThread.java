/*
 * Background thread that loads pasted JSON through a fresh database helper stored on the activity.
 * It then closes the helper, refreshes the activity's items and reports the outcome on the UI
 * thread through notifier runnables.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

class PastedJsonImportThread extends Thread {
    final String jsonSource;
    final ProgressDialog progressDialog;
    final StartScreenActivity activity;
    final boolean replaceExisting;

    PastedJsonImportThread(StartScreenActivity a, String source, boolean existing,
                            ProgressDialog pd) {
        this.activity = a;
        this.jsonSource = source;
        this.replaceExisting = existing;
        this.progressDialog = pd;
    }
    public void run() {
        try {
            String statusText = "";
            activity.dbHelper = new MySQLiteHelper(activity);
            try {
                statusText = activity.dbHelper.loadJSONdata(jsonSource, replaceExisting);
            } catch (Exception ex) {
                // A load error is handed to FailedImportRunnable, but the run goes on: the helper
                // is still closed and the items are repopulated. statusText stays empty, so no
                // success toast follows.
                activity.runOnUiThread(new FailedImportRunnable(this, ex));
            }
            activity.statusText = "";
            activity.dbHelper.close();
            activity.populateItems(activity.dbHelper);
            if(!statusText.equals("")) {
                // Show the status message on the UI thread.
                activity.runOnUiThread(new ImportSuccessNotifier(this, statusText));
            }
        } catch(Exception ex) {
            // Errors from creating or closing the helper or from repopulating end up here and
            // dismiss the progress dialog through ImportFailureNotifier.
            ex.printStackTrace();
            activity.runOnUiThread(new ImportFailureNotifier(this, ex));
        }
    }

}
