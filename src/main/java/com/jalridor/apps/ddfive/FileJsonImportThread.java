/*
 * Imports JSON data from a content Uri on a background thread. It reads the whole stream as UTF-8
 * text, passes it to a new MySQLiteHelper's loadJSONdata together with the overwrite flag, then
 * closes the database and refreshes the start screen. Results and failures are reported as toasts
 * posted to the UI thread.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;
import android.net.Uri;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

class FileJsonImportThread extends Thread {

    final StartScreenActivity activity;
    final Uri uri;
    final boolean overwrite;
    final ProgressDialog dialog;

    FileJsonImportThread(StartScreenActivity activity, Uri uri, boolean overwrite, ProgressDialog dialog)
    {
        this.activity = activity;
        this.uri = uri;
        this.overwrite = overwrite;
        this.dialog = dialog;
    }

    public void run()
    {
        InputStream is;
        try {
            is = activity.getContentResolver().openInputStream(this.uri);
            // If the resolver yields no stream, the thread returns with no toast and no refresh.
            if(is == null)
            {
                return;
            }
            StringBuilder json = new StringBuilder();
            String line;

            try {
            if(is != null) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, StandardCharsets.UTF_8), 8192
                );
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so each line gets "\n" back; CRLF input
                    // ends up LF-only and the text always ends with a newline.
                    json.append(line).append("\n");
                }
            }
            } finally {
                // The stream is closed in finally so it is released even when reading throws.
                is.close();
            }
            // This replaces the activity's shared database field, which refreshAfterImport
            // receives below.
            activity.database = new MySQLiteHelper(activity);
            String fmessage = "";
            try {
                fmessage = activity.database.loadJSONdata(json.toString(), this.overwrite);
            }
            catch(final Exception e)
            {
                // A load failure is only toasted. fmessage stays empty, so the database is still
                // closed and the screen still refreshed.
                activity.runOnUiThread(new ImportErrorToastRunnable(this, e));
            }
            activity.database.close();
            activity.refreshAfterImport(activity.database);
            final String message = fmessage;
            // An empty message, including the one left after a load failure, produces no result
            // toast.
            if(!message.equals("")) {
                activity.runOnUiThread(new ImportMessageToastRunnable(this, message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This covers failures opening or reading the stream, and any exception thrown after
            // loading, such as from refreshAfterImport.
            activity.runOnUiThread(new ImportFailedToastRunnable(this, e));
        }
    }
}
