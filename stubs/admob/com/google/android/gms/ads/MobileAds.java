/*
 * Stand-in for AdMob's com.google.android.gms.ads.MobileAds (play-services-ads, pre-20 API). A plain
 * stand-in for an ads service that has no ads: the one rewarded video ad of the process never loads
 * (every loadAd ends, on the main looper, in onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL)),
 * never shows and never rewards, so nothing is unlocked through it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    /**
     * Does nothing here, whereas AdMob initializes its SDK at this call.
     */
    public static void initialize(Context context) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new NoFillRewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    private static class NoFillRewardedVideoAd implements RewardedVideoAd {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            // The ad unit id and the request are ignored; AdMob would send them with the load.
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
        }

        @Override
        public void resume(Context context) {
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void destroy(Context context) {
        }
    }
}
