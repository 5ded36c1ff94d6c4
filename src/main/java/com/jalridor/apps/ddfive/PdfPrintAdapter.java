/*
 * Print adapter that hands an existing PDF file to the Android print framework unchanged. onLayout
 * reports one document named documentName with no page count. onWrite copies the file's bytes into
 * the destination descriptor, ignores the requested page ranges and reports all pages as written.
 */
package com.jalridor.apps.ddfive;

import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class PdfPrintAdapter extends PrintDocumentAdapter {
    final CharacterNavigationActivity activity;
    final File file;
    final String documentName;
    PdfPrintAdapter(CharacterNavigationActivity activity, File file, String documentName) {
        this.activity = activity;
        this.file = file;
        this.documentName = documentName;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // A cancelled layout must be reported through onLayoutCancelled, so that the framework is
        // not left waiting on the callback.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            // Content type 0 is PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, and passing true tells
            // the framework that the layout changed, so it asks for a write.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(this.documentName).setContentType(0).build(), true);
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(file);
            output = new FileOutputStream(destination.getFileDescriptor());
            byte[] buf = new byte[1024];
            int bytesRead;
            // read returns -1 at end of file, which ends the loop; each chunk of up to 1024 bytes
            // is written with its exact length.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
        } catch (FileNotFoundException ee){
            callback.onWriteFailed(ee.getMessage());
        } catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Both streams are closed here whether the copy finished, failed or threw.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
