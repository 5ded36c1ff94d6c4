/*
 * Prints a page once its WebView finishes loading, then clears the fragment's webView field.
 */
package com.jalridor.apps.ddfive;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ItemDetailWebViewClient extends WebViewClient {
    final ItemDetailUnderlineListener host;
    ItemDetailWebViewClient(ItemDetailUnderlineListener ic) {
        host = ic;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself instead of handing it to another
        // app.
        return false;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        host.fragment.printWebView(view);
        host.fragment.webView = null;
    }
}
