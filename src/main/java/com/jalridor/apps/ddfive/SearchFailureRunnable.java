/*
 * Runs on the UI thread after a search has failed. It closes the search's progress dialog and
 * still opens the item list through the start screen activity.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;

class SearchFailureRunnable implements Runnable {
   final SearchThread searchThread;

   SearchFailureRunnable(SearchThread stin) {
       searchThread = stin;
   }

   @Override
   public void run() {
       searchThread.dialog.dismiss();

       //open item list
       Intent itemlistIntent = new Intent();
       itemlistIntent.setClass(searchThread.outer.activity, ItemListActivity.class);
       searchThread.outer.activity.startActivity(itemlistIntent);
   }
}
