/*
 * Shares the detail fragment's item as a file. Without write-storage permission it only requests
 * that permission; otherwise it exports the item and its type as JSON, saves that to a file and
 * offers it through a send chooser.
 */
package com.jalridor.apps.ddfive;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

//=====================================================================================================================================
// Listener for the share-button
//=====================================================================================================================================

class ShareItemListener implements View.OnClickListener {

    final ItemDetailFragment fragment;

    ShareItemListener(ItemDetailFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {

        boolean allessoorttoegang = (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        // When permission is missing, the request uses code 101 and nothing is shared on this tap,
        // so the user has to tap again once permission is granted.
        if(!allessoorttoegang) {

            ActivityCompat.requestPermissions(fragment.getActivity(), new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

        } else {

            // exportEntry takes parallel lists of ids and types; here each list holds a single
            // entry.
            ArrayList ids = new ArrayList();
            ids.add(fragment.item.id);
            ArrayList types = new ArrayList();
            types.add(fragment.item.getItemType());
            JSONArray array = fragment.database.exportEntry(ids, types);
            File exportFile = fragment.database.saveJSONtoFile("Export", array);
            // getUriForFile throws unless this authority matches a FileProvider declared in the
            // manifest. The receiving app can read the content URI only through
            // FLAG_GRANT_READ_URI_PERMISSION, added below.
            Uri  uri        = FileProvider.getUriForFile(fragment.getActivity(), "com.example.ddfive.provider", exportFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "DnD 5e content");
            intent.putExtra(Intent.EXTRA_TEXT, "Open the attachment on your android phone to import the " + fragment.item.getItemType() + ". Make sure you have the DnD 5e Complete Reference app installed.");
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            fragment.startActivity(Intent.createChooser(intent, "Share content..."));

        }

    }

}
