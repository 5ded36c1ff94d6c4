/*
 * Exports the dungeon map as an image once storage write permission is granted, running the export
 * on a MapExportThread behind a progress dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class SaveImageClickListener implements View.OnClickListener {
    final DungeonActivity activity;

    SaveImageClickListener(DungeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
        Log.v("dungeon","permission"+hasPermission);
        // Without permission this click only asks for it and does not start the export, so the
        // user must click again after granting; 112 is the request code returned with the
        // permission result.
        if (!hasPermission) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            ProgressDialog waitLoading = ProgressDialog.show(activity, "", "Saving image...");

            // The progress dialog is handed to the thread together with this listener.
            Thread t = new MapExportThread(this, waitLoading);
            t.start();
        }
    }
}
