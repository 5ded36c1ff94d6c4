package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class MapExportRunnable implements Runnable {
    final MapExportThread task;
    final String path;
    MapExportRunnable(MapExportThread task, String path) {
        this.task = task;
        this.path = path;
    }
    @Override
    public void run() {
        // The dialog is dismissed before the try block, so it closes even if building or starting
        // the chooser fails. Such failures are printed and shown as a long toast.
        task.dialog.dismiss();
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_VIEW);
            Uri screenshotUri = Uri.parse(path);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            sharingIntent.setDataAndType(screenshotUri, "image/*");
            task.parent.activity.startActivity(Intent.createChooser(sharingIntent, "Export map..."));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(task.parent.activity.getApplicationContext(), "Error. Could not save the image to your media library.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
