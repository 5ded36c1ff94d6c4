/*
 * Failure path of ImportThread, posted to the UI thread: it closes the import's progress dialog
 * and starts ItemListActivity from the thread's activity.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;

class ReturnToItemListRunnable implements Runnable {
    final com.jalridor.apps.ddfive.ImportThread importThread;
    ReturnToItemListRunnable(com.jalridor.apps.ddfive.ImportThread importThread){
        this.importThread = importThread;
    }

    @Override
    public void run() {
        this.importThread.dialog.dismiss();
        Intent intent3 = new Intent();
        intent3.setClass(this.importThread.activity, ItemListActivity.class);
        importThread.activity.startActivity(intent3);
    }

}
