/*
 * Runs on the UI thread after a search has finished. It closes the search's progress dialog and
 * opens the item list through the start screen activity.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;

class SearchSuccessRunnable implements Runnable {
   final SearchThread searchThread;

   SearchSuccessRunnable(SearchThread stin) {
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
