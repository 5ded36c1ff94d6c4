/*
 * Makes a WebView handle every URL load request itself, so no navigation happens inside the view.
 */
package com.jalridor.apps.ddfive;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BlockingWebViewClient extends WebViewClient {

    final InitiativeAdapter adapter;

    BlockingWebViewClient(InitiativeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the load is handled, so links clicked in the page go
        // nowhere.
        return true;
    }
}
