/*
 * Pins a WebView to its current content by claiming every link navigation as handled.
 */
package com.jalridor.apps.ddfive.content;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoNavigationWebViewClient extends WebViewClient {
    final MySQLiteHelper helper;

    NoNavigationWebViewClient(MySQLiteHelper helper) {  this.helper = helper; }

    /**
     * Returning true for every URL stops the WebView from loading any link.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
