// A stand-in for Google Mobile Ads' InterstitialAd (legacy API).
package com.google.android.gms.ads;

import android.content.Context;

/** Shows no ad; a request is filled (isLoaded true until show) only when a run sets fillRequests. */
public final class InterstitialAd {
    /** Set by a run to have every request filled. */
    public static volatile boolean fillRequests = false;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = fillRequests;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
