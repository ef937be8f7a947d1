/*
 * Stand-in for AdMob's com.google.android.gms.ads.reward.RewardedVideoAdListener (play-services-ads,
 * pre-20 API). A plain stand-in: there is no ads service; the stand-in ad only ever calls
 * onRewardedVideoAdFailedToLoad.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem item);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
