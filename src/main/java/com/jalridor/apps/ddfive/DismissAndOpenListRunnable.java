/*
 * Closes the owning import thread's dialog and then opens ItemListActivity from that thread's
 * activity.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;

class DismissAndOpenListRunnable implements Runnable {
    final ImportThread owner;

    DismissAndOpenListRunnable(ImportThread ctx) {
        owner = ctx;
    }

    @Override
        public void run() {
            owner.dialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(owner.activity, ItemListActivity.class);
            owner.activity.startActivity(intent);
        }
    }
