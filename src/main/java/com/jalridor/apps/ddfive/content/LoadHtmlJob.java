/*
 * Runnable that renders a named page into a WebView, building the HTML through the helper only
 * when it runs.
 */
package com.jalridor.apps.ddfive.content;

import android.webkit.WebView;

class LoadHtmlJob implements Runnable {
    final MySQLiteHelper helper;
    final WebView view;
    final String pageName;

    LoadHtmlJob(MySQLiteHelper helper, WebView view, String pageName) {
        this.helper = helper;
        this.view = view;
        this.pageName = pageName;
    }

    /**
     * Building the HTML and loading it both happen on the thread running this, which must be the
     * UI thread for the WebView call.
     */
    @Override
    public void run() {
        view.loadData(helper.buildHtml(pageName), "text/html; charset=utf-8", "utf-8");
    }
}
