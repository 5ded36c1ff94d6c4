/*
 * Reads a JSON asset into a string, passes it to the helper to load into the database, then
 * reports the outcome on the UI thread. The result is handed to UpdateSuccessRunnable or
 * UpdateFailureRunnable, which read this object's activity and progressDialog to close the dialog
 * and show a toast.
 */
package com.jalridor.apps.ddfive.content;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

class LoadJsonRunnable implements Runnable {
    final MySQLiteHelper helper;
    final Activity activity;
    final String assetName;
    final ProgressDialog progressDialog;

    LoadJsonRunnable(MySQLiteHelper helper, Activity ma, String assetName, ProgressDialog progressDialog) {
        this.helper = helper;
        activity = ma;
        this.assetName = assetName;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            InputStream inputStream = activity.getAssets().open(assetName);
            if (inputStream == null) {
                return;
            }
            StringBuilder buffer = new StringBuilder();
            // Lines are appended with no separators because readLine strips line terminators, so
            // the whole asset arrives as one line of text.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8192);
            String line;
            if (inputStream != null) {
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
            }
            inputStream.close();

            String json = buffer.toString();
            helper.loadJSONdata(json, true);
            // Posting to the UI thread lets the success step touch the dialog and show a toast.
            activity.runOnUiThread(new UpdateSuccessRunnable(LoadJsonRunnable.this));
        }catch (Exception ex) {
            ex.printStackTrace();
            activity.runOnUiThread(new UpdateFailureRunnable(LoadJsonRunnable.this, ex));
        }
    }
}
