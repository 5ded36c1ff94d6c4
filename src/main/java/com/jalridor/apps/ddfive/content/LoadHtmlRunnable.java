/*
 * Runnable that asks the helper for a named page's HTML and shows it in the given WebView.
 */
package com.jalridor.apps.ddfive.content;

import android.webkit.WebView;

class LoadHtmlRunnable implements Runnable {
    final MySQLiteHelper helper;
    final WebView view;
    final String pageName;

    LoadHtmlRunnable(MySQLiteHelper helper, WebView view, String pageName) {
        this.helper = helper;
        this.view = view;
        this.pageName = pageName;
    }

    /**
     * Both the HTML build and the load happen on the running thread, which must be the UI thread
     * because WebView is touched.
     */
    @Override
    public void run() {
        view.loadData(helper.buildHtml(pageName), "text/html; charset=utf-8", "utf-8");
    }
}
