/*
 * Stand-in for AdMob's com.google.android.gms.ads.InterstitialAd (play-services-ads, pre-20 API). A
 * plain stand-in for an ads service that has no ads: every loadAd ends, on the main looper, in
 * onAdFailedToLoad(ERROR_CODE_NO_FILL); isLoaded() is always false and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * There is no ad unit id check here; AdMob's InterstitialAd throws IllegalStateException when
     * loadAd comes before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
    }
}
