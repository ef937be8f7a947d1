/*
 * Stand-in for AdMob's com.google.android.gms.ads.reward.RewardedVideoAd (play-services-ads, pre-20
 * API). A plain stand-in: there is no ads service; the only instance comes from
 * MobileAds.getRewardedVideoAdInstance and never loads an ad.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
