package com.jalridor.apps.ddfive;

import android.widget.Toast;

/**
 * UI-thread failure report for PastedJsonImportThread. It closes its progress dialog and shows the
 * exception message.
 */
class FailedImportRunnable implements Runnable {
    final com.jalridor.apps.ddfive.PastedJsonImportThread holder;
    final Exception e;

    FailedImportRunnable(com.jalridor.apps.ddfive.PastedJsonImportThread holder, Exception e){
        this.holder= holder;
        this.e = e;
    }

    @Override
    public void run() {
        holder.progressDialog.dismiss();
        // The message is appended with no separator, and a null message shows as "null".
        Toast.makeText(holder.activity.getApplicationContext(), "Failed to import data." + e.getMessage(), Toast.LENGTH_LONG).show();
        e.printStackTrace();
    }

}
