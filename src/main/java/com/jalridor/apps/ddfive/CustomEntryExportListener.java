/*
 * Exports all custom entries as a JSON array, has the database helper write it to a file, and
 * offers that file through a share chooser. The file is sent as a content URI from FileProvider,
 * so its folder must be covered by the provider registered under the authority used here.
 * Otherwise getUriForFile throws IllegalArgumentException and nothing is shared.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import org.json.JSONArray;

class CustomEntryExportListener implements View.OnClickListener {
    final CustomEntryScreenActivity activity;

    CustomEntryExportListener(CustomEntryScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JSONArray jsonArr = activity.dbHelper.exportCustomEntries();
        File file = activity.dbHelper.saveJSONtoFile("Export", jsonArr);

        //Intent to share the saved file.
        Intent share = new Intent((Intent.ACTION_SEND));
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "DnD 5e content");
        share.putExtra(Intent.EXTRA_TEXT, "Open the attachment on your android phone to import the data. Make sure you have the D&D 5e Complete Reference app installed.");
        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.jalridor.provider", file);

        share.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(share, "Send by email..."));
    }
}
