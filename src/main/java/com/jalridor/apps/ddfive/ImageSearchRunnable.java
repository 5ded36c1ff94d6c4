/*
 * Runs an image search for a query. It adds " Dungeons and Dragons" to the query, URL-encodes it,
 * reads the whole HTTP response body into one string, and posts an ImagePopupRunnable with that
 * string through the fragment's activity. If anything fails, it instead posts
 * ImageSearchFallbackRunnable with the encoded query, as long as the fragment still has an
 * activity.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class ImageSearchRunnable implements Runnable {
    final ItemDetailFragment fragment;
    final String query;
    final ProgressDialog progressDialog;

    ImageSearchRunnable(ItemDetailFragment context, String query, ProgressDialog progressDialog) {
        fragment = context;
        this.query = query;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // URLEncoder uses form encoding, so "goblin" becomes "goblin+Dungeons+and+Dragons",
            // with spaces turned into plus signs.
            String encodedQuery = URLEncoder.encode(query + " Dungeons and Dragons", "UTF-8");
            // The system property "ddfive.imagesearch_url" can point the search at another server.
            URL url = new URL(System.getProperty("ddfive.imagesearch_url", "https://imagesearch.example/forum/php/imagescraper/?q=") + encodedQuery);
            // The cast works for both http and https URLs; no request is sent until getInputStream
            // is called.
            HttpURLConnection httpsURLConnection = (HttpURLConnection) url.openConnection();
            StringBuilder stringBuilder = new StringBuilder();
            try {
                httpsURLConnection.setDoInput(true);

                // The reader uses the platform's default charset.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                try {
                    String line = null;
                    // Lines are appended with no separator, so the response's line breaks are
                    // removed from the final string.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                } finally {
                    // The nested finally blocks close the reader and then disconnect, even when
                    // reading throws.
                    bufferedReader.close();
                }
            } finally {
                httpsURLConnection.disconnect();
            }
            String response = stringBuilder.toString();
            Log.v("SERVER answer", response);
            Log.v("result", response);

            Activity act = fragment.getActivity();
            // If the fragment has no activity, the exception thrown here lands in the catch below.
            // That catch checks again for an activity and posts nothing when there is none.
            act.runOnUiThread(new ImagePopupRunnable(this, response));
        } catch (Exception e) {
            e.printStackTrace();
            String encodedQuery = null;
            try {
                // The query is encoded again because the encodedQuery from the try block is out of
                // scope here.
                encodedQuery = URLEncoder.encode(query + " Dungeons and Dragons", "UTF-8");
                Activity act = fragment.getActivity();
                if (act != null) {
                    act.runOnUiThread(new ImageSearchFallbackRunnable(this, encodedQuery));
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
    }
}
