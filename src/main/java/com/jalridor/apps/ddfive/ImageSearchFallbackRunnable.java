package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Runs on the UI thread when the image search failed: closes the progress dialog and opens the
 * same search in the browser, with the query already URL-encoded.
 */
class ImageSearchFallbackRunnable implements Runnable {
    final ImageSearchRunnable holder;
    final String encodedQuery;

    ImageSearchFallbackRunnable(ImageSearchRunnable holder, String encodedQuery) {
        this.holder = holder;
        this.encodedQuery = encodedQuery;
    }

    @Override
    public void run() {
        holder.progressDialog.dismiss();
        Activity activity = holder.fragment.getActivity();
        Toast.makeText(activity, activity.getString(R.string.openbrowser), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("http://images.google.com/search?num=10&hl=en&site=&tbm=isch&source=hp&biw=1366&bih=667&q=" + encodedQuery + "&oq=cars&gs_l=img.3..0l10.748.1058.0.1306.4.4.0.0.0.0.165.209.2j1.3.0...0.0...1ac.1.8RNsNEqlcZc"));
        activity.startActivity(intent);
    }
}
