/*
 * Intercepts every link tapped in a detail fragment's WebView and opens a database popup instead
 * of navigating. The links use host prefixes that name the popup kind, and the rest of the URL is
 * the entry name, with "%20" turned back into spaces. Every branch returns true, so the WebView
 * never loads a URL itself.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PopupUrlWebViewClient extends WebViewClient {
    final ItemDetailFragment fragment;

    PopupUrlWebViewClient(ItemDetailFragment itemDetailFragment) {
        fragment = itemDetailFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String link = url.replace("http://fake.com/", "");

        // Links under both "fake.com" and "spell.com" open a "spell" popup.
        if (!link.equals(url)) {
            String name = link.replace("%20", " ");
            Log.v("url", name);
            fragment.database.showPopup(fragment.getActivity(), name, "spell");
            Log.v("showing popup", "show");
            return true;
        } else {
            link = link.replace("http://spell.com/", "");
        }

        if (!link.equals(url)) {
            String name = link.replace("%20", " ");
            Log.v("url", name);
            fragment.database.showPopup(fragment.getActivity(), name, "spell");
            Log.v("showing popup", "show");
            return true;
        } else {
            link = link.replace("http://item.com/", "");
        }

        if (!link.equals(url)) {
            String name = link.replace("%20", " ");
            Log.v("url", name);
            fragment.database.showPopup(fragment.getActivity(), name, "item");
            Log.v("showing popup", "show");
            return true;
        } else {
            link = link.replace("http://feat.com/", "");
        }

        if (!link.equals(url)) {
            String name = link.replace("%20", " ");
            Log.v("url", name);
            fragment.database.showPopup(fragment.getActivity(), name, "feat");
            Log.v("showing popup", "show");
            return true;
        } else {
            link = link.replace("http://skill.com/", "");
        }

        if (!link.equals(url)) {
            String name = link.replace("%20", " ");
            Log.v("url", name);
            fragment.database.showPopup(fragment.getActivity(), name, "skill");
            Log.v("showing popup", "show");
            return true;
        } else {
            link = link.replace("http://monster.com/", "");
        }

        if (!link.equals(url)) {
            String name =  link.replace("%20", " ");
            Log.v("url", name);
            fragment.database.showPopup(fragment.getActivity(), name, "monster");
            Log.v("showing popup", "show");
            return true;
        } else {
            link = link.replace("http://equipment.com/", "");
        }

        if (!link.equals(url)) {
            String name =  link.replace("%20", " ");
            Log.v("url", name);
            fragment.database.showPopup(fragment.getActivity(), name, "equipment");
            Log.v("showing popup", "show");
            return true;
        } else {
            // A URL with none of the prefixes is still consumed, so it is neither loaded nor
            // shown.
            return true;
        }
    }
}
