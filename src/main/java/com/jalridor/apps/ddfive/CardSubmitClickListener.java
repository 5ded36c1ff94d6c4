/*
 * Submits a card-printing request built from a three-spinner dialog. On click it closes the dialog
 * and asks the adapter for card data built from the three selections. It URL-encodes that data and
 * posts it as form data from a new WebView with JavaScript enabled. PageFinishedWebViewClient
 * later hands the loaded page back to the adapter for printing.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import java.net.URLEncoder;

class CardSubmitClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
     final Dialog dialog;
     final Spinner firstSpinner;
     final Spinner secondSpinner;
     final Spinner thirdSpinner;
     final Context context;

    CardSubmitClickListener(final ItemListAdapter adapter, final Dialog dialog, final Spinner firstSpinner, final Spinner secondSpinner, final Spinner thirdSpinner, final Context context) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.context = context;
    }

    public void onClick(View v) {
        dialog.dismiss();
        String pCards = firstSpinner.getSelectedItem().toString();
        String tCards = secondSpinner.getSelectedItem().toString();
        String rCards = thirdSpinner.getSelectedItem().toString();
        String input = "";
        //creating webview for POST
        final WebView webView = new WebView(context);
        // The client is attached before postUrl, so the page-finished callback is in place when
        // the response arrives.
        webView.setWebViewClient(new PageFinishedWebViewClient(this));
        input = adapter.getCardData(context, pCards, tCards, rCards);
        String encoded = "";
        try {
            // If encoding throws, encoded stays empty and the request is still sent with an empty
            // cards value.
            encoded = URLEncoder.encode(input, "utf-8");
        } catch (Exception e) {
        }
        String postData = "cards=" + encoded + "&secret=YOUR_CARDS_SECRET";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.postUrl("https://cardmaker.example/DDcards/cards.php", postData.getBytes());
        // Kept on the adapter so the WebView stays referenced while the page loads.
        // PageFinishedWebViewClient sets this back to null once printing has been started.
        adapter.webView = webView;
    }
}
