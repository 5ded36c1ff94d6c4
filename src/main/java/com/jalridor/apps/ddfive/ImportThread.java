/*
 * Background thread that opens a database helper on the activity, runs SearchAll with the search
 * term, closes the helper, and then posts DismissAndOpenListRunnable to the UI thread. On any
 * exception it prints the trace and posts ReturnToItemListRunnable instead.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

class ImportThread extends Thread{
    final StartScreenActivity activity;
    final String searchTerm;
    final ProgressDialog dialog;

    ImportThread(StartScreenActivity activity, String searchTerm, ProgressDialog dialog){
        this.activity = activity;
        this.searchTerm = searchTerm;
        this.dialog = dialog;
    }

    @Override
    public void run() {

        try {
            activity.database = new MySQLiteHelper(activity);
            activity.database.SearchAll(searchTerm);
            activity.database.close();
            activity.runOnUiThread(new DismissAndOpenListRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new ReturnToItemListRunnable(this));
        }
    }
}
