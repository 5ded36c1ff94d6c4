/*
 * Intercepts link taps in an ItemDetailFragment's WebView and turns them into database popups
 * instead of page loads. Each known host prefix selects a content type, and the text after it,
 * with %20 turned into spaces, is the name passed to the fragment's database showPopup together
 * with the fragment's activity.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the fragment so every popup can reach its database and activity.
 */
class UrlPopupClient extends WebViewClient {
    final ItemDetailFragment fragment;

    UrlPopupClient (ItemDetailFragment instance){
        fragment = instance;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url)
    {
        // replace removes the prefix wherever it occurs; a result that differs from url afterwards
        // means the prefix was present.
        String a = url.replace("http://fake.com/","");
        if(!a.equals(url)){
            // Only %20 is decoded; other percent escapes reach showPopup unchanged.
            a = a.replace("%20"," ");
            Log.v("url",a);
            // Returning true after the popup keeps the WebView from loading the URL.
            fragment.database.showPopup(fragment.getActivity(),a,"spell");
            Log.v("showing popup","show");
            return true;
        }
        // Each later check can start from a because reaching it means no earlier prefix matched,
        // so a still equals url.
        a = a.replace("http://spell.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"spell");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://item.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"item");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://feat.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"feat");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://skill.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"skill");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://monster.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"monster");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://equipment.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"equipment");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://class.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"class");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://race.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"race");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://story.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"story");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://npc.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            // The npc host maps to the type string npcs, plural unlike the other types.
            fragment.database.showPopup(fragment.getActivity(),a,"npcs");
            Log.v("showing popup","show");
            return true;
        }
        a = a.replace("http://location.com/","");
        if(!a.equals(url)){
            a = a.replace("%20"," ");
            Log.v("url",a);
            fragment.database.showPopup(fragment.getActivity(),a,"location");
            Log.v("showing popup","show");
            return true;
        }
        // Unmatched links are consumed too, so the WebView never navigates away from its content.
        return true;
    }
}
