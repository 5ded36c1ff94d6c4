/*
 * Keeps a WebView on its current page by taking over every link navigation and doing nothing with
 * it.
 */
package com.jalridor.apps.ddfive.content;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BlockNavigationWebViewClient extends WebViewClient {
    final MySQLiteHelper helper;

    BlockNavigationWebViewClient(MySQLiteHelper helper) { this.helper = helper;
    }

    /**
     * Returning true for any URL means the WebView never loads it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
