/*
 * Ad callbacks for the start screen's interstitial ad. Four of the five callbacks are empty. When
 * the ad closes, it requests a fresh ad on the same interstitial and then moves on to the next
 * screen.
 */
package com.jalridor.apps.ddfive;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class StartScreenAdListener extends AdListener {
    final StartScreenActivity activity;

    StartScreenAdListener(StartScreenActivity startScreenActivity) {
        this.activity = startScreenActivity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(int i) {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLeftApplication() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdOpened() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        // The new request is built and started before openNextScreen, so another ad can load while
        // the user continues.
        AdRequest adRequest = new AdRequest.Builder().build();
        this.activity.interstitialAd.loadAd(adRequest);
        this.activity.openNextScreen();
    }
}
