/*
 * Runs the search off the UI thread and reports back through runOnUiThread, since the dialog and
 * the next screen belong to the UI thread. A new helper replaces the activity's helper and is
 * closed in finally, even if SearchAll throws. Any exception, including one from close, is printed
 * and leads to the failure runnable instead of the success one.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

class SearchThread extends Thread {
   final StartScreenSearchEditorListener outer;
   final String query;
   final ProgressDialog dialog;

   SearchThread(StartScreenSearchEditorListener out, String q, ProgressDialog d) {
       outer=out;
       query = q;
       dialog = d;
   }

   @Override
   public void run() {
       try {

           outer.activity.mySQLiteHelper = new MySQLiteHelper(outer.activity);
           try {
               outer.activity.mySQLiteHelper.SearchAll(query);
           } finally {
               outer.activity.mySQLiteHelper.close();
           }
           outer.activity.runOnUiThread(new SearchSuccessRunnable(this));

       } catch (Exception e) {
           e.printStackTrace();
           outer.activity.runOnUiThread(new SearchFailureRunnable(this));
       }

   }
}
