/*
 * Receives page-load events for the card request WebView. Once the page has finished, it asks the
 * adapter to print the view, then clears the adapter's reference to it.
 */
package com.jalridor.apps.ddfive;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageFinishedWebViewClient extends WebViewClient {
    final CardSubmitClickListener cardRequest;

    PageFinishedWebViewClient(CardSubmitClickListener listener) {
        this.cardRequest = listener;
    }

    public void onPageFinished(WebView view, String url) {
        this.cardRequest.adapter.printWebView(view, this.cardRequest.context);
        this.cardRequest.adapter.webView = null;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this WebView load any link or redirect itself rather than handing
        // it to another app.
        return false;
    }
}
