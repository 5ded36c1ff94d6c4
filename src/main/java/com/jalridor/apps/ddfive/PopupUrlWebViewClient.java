package com.jalridor.apps.ddfive;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Turns in-page links into popups. Each known prefix maps to a popup category. The rest of the
 * link, with %20 turned into spaces, is the name looked up.
 */
class PopupUrlWebViewClient extends WebViewClient {
    final ItemDetailFragment fragment;

    PopupUrlWebViewClient(ItemDetailFragment itemDetailFragment) {
        fragment = itemDetailFragment;
    }

    /**
     * Prefixes are tried in order and the first match wins. The first two both open a spell popup.
     * Every path returns true, so the WebView never navigates, even for unknown links.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // replace removes the prefix anywhere in the link, not only at its start. A changed string
        // counts as a match.
        String s1 = s.replace("http://fake.com/", "");

        if (!s1.equals(s)) {
            // Only %20 is decoded; other escapes stay as they are.
            String s2 = s1.replace("%20", " ");
            Log.v("url", s2);
            fragment.database.showPopup(fragment.getActivity(), s2, "spell");
            Log.v("showing popup", "show");
            return true;
        } else {
            s1 = s1.replace("http://spell.com/", "");
        }

        if (!s1.equals(s)) {
            String s3 = s1.replace("%20", " ");
            Log.v("url", s3);
            fragment.database.showPopup(fragment.getActivity(), s3, "spell");
            Log.v("showing popup", "show");
            return true;
        } else {
            s1 = s1.replace("http://item.com/", "");
        }

        if (!s1.equals(s)) {
            String s4 = s1.replace("%20", " ");
            Log.v("url", s4);
            fragment.database.showPopup(fragment.getActivity(), s4, "item");
            Log.v("showing popup", "show");
            return true;
        } else {
            s1 = s1.replace("http://feat.com/", "");
        }

        if (!s1.equals(s)) {
            String s5 = s1.replace("%20", " ");
            Log.v("url", s5);
            fragment.database.showPopup(fragment.getActivity(), s5, "feat");
            Log.v("showing popup", "show");
            return true;
        } else {
            s1 = s1.replace("http://skill.com/", "");
        }

        if (!s1.equals(s)) {
            String s6 = s1.replace("%20", " ");
            Log.v("url", s6);
            fragment.database.showPopup(fragment.getActivity(), s6, "skill");
            Log.v("showing popup", "show");
            return true;
        } else {
            s1 = s1.replace("http://monster.com/", "");
        }

        if (!s1.equals(s)) {
            String s7 =  s1.replace("%20", " ");
            Log.v("url", s7);
            fragment.database.showPopup(fragment.getActivity(), s7, "monster");
            Log.v("showing popup", "show");
            return true;
        } else {
            s1 = s1.replace("http://equipment.com/", "");
        }

        if (!s1.equals(s)) {
            String s8 =  s1.replace("%20", " ");
            Log.v("url", s8);
            fragment.database.showPopup(fragment.getActivity(), s8, "equipment");
            Log.v("showing popup", "show");
            return true;
        } else {
            // Links with no known prefix are swallowed without loading.
            return true;
        }
    }
}
