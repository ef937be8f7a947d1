/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdListener (play-services-ads, pre-20 API). A plain
 * stand-in: there is no ads service; InterstitialAd only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
