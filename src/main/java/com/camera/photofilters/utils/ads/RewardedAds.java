/*
 * Drives a single rewarded video ad shared through MobileAds, with one listener for its whole
 * life. init must run first to set the application context. loadAd then remembers the unit id and
 * requests an ad. showAd stores the caller's callback and placement, plays the ad if it is ready,
 * and otherwise waits for a load or retries one that failed. The listener completes deferred
 * shows, records reward times in shared preferences keyed by placement, reports results to the
 * stored callback, and reloads after the video closes.
 */
package com.camera.photofilters.utils.ads;

import android.content.Context;
import android.util.Log;

import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedAds {
    private static RewardCallback rewardCallback;
    private static AdRequest adRequest;
    private static RewardedVideoAd rewardedAd;
    private static String pendingPlacement;
    private static Context appContext;
    private static String adUnitId;
    /**
     * Set by the failure callback and cleared when a load starts; showAd retries only when this is
     * true, so an in-flight load is not duplicated.
     */
    private static boolean loadFailed;

    private static RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Log.e("AdLog", "=====onRewardedVideoAdLoaded");
            // A pending callback means showAd found no ad ready, so the stored placement is shown
            // now, then onReady is called.
            if (rewardCallback != null) {
                showAd(pendingPlacement, rewardCallback);
                rewardCallback.onReady();
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.e("AdLog", "=====onRewardedVideoAdOpened");
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.e("AdLog", "=====onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            //视频关闭时，移除回调接口，重新加载
            if (rewardCallback != null) {
                rewardCallback = null;
            }
            Log.e("AdLog", "=====onRewardedVideoAdClosed");
            // Reloads with the last unit id so the next showAd can play at once; a user who closes
            // without a reward gets neither onRewarded nor onFailed.
            loadAd(false, adUnitId);
        }

        @Override
        public void onRewarded(RewardItem item) {
            // Stores the current time under the placement string as a preference key, recording
            // when that placement last earned a reward.
            SharedPrefsUtils.put(appContext, pendingPlacement, System.currentTimeMillis());
            if (rewardCallback != null) {
                rewardCallback.onRewarded();
                rewardCallback = null;
            }
            Log.e("AdLog", "=====onRewardedtype:" + item.getType() + ",amount:" + item.getAmount());
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Log.e("AdLog", "=====onRewardedVideoAdLeftApplication");
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Log.e("AdLog", "=====onRewardedVideoAdFailedToLoad" + errorCode);
            loadFailed = true;
            if (rewardCallback != null) {
                rewardCallback.onFailed(errorCode);
                rewardCallback = null;
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.e("AdLog", "=====onRewardedVideoCompleted");
        }
    };

    /**
     * appContext is set only here, so a loadAd made before init passes a null context.
     */
    public static void init() {
        appContext = BaseApp.getInstance();
        if (rewardedAd == null) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(appContext);
            rewardedAd.setRewardedVideoAdListener(rewardListener);
        }
        buildRequest();
    }

    private static void buildRequest() {
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
    }

    /**
     * With force, the instance reference is replaced and a load starts even if an ad is ready;
     * without force, a load starts only when none is loaded. unitId is kept for the reloads made
     * later by the listener and showAd.
     */
    public static void loadAd(boolean force, String unitId) {
        adUnitId = unitId;
        if (rewardedAd == null || force) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(appContext);
            rewardedAd.setRewardedVideoAdListener(rewardListener);
        }
        buildRequest();

        if (!rewardedAd.isLoaded() || force) {
            loadFailed = false;
            rewardedAd.loadAd(adUnitId, adRequest);
        }
    }

    /**
     * Returns true only when an ad is shown now. False keeps the callback and placement stored, so
     * a load that finishes later shows the ad through the loaded callback.
     */
    public static boolean showAd(String placement, RewardCallback callback) {
        rewardCallback = callback;
        pendingPlacement = placement;

        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
            return true;
        } else {//奖励视频加载失败时，再进行请求
            if (loadFailed) {
                loadAd(false, adUnitId);
            }
        }
        return false;
    }

    /**
     * Forwards the host's resume and pause to the ad instance, doing nothing before one exists.
     */
    public static void resume() {
        if (rewardedAd != null) {
            rewardedAd.resume(appContext);
        }
    }

    public static void pause() {
        if (rewardedAd != null) {
            rewardedAd.pause(appContext);
        }
    }

    public static void clearCallback() {
        if (rewardCallback != null) {
            rewardCallback = null;
        }
    }

    /**
     * Drops any pending callback, then destroys the ad instance with the application context.
     */
    public static void destroy() {
        if (rewardCallback != null) {
            rewardCallback = null;
        }
        if (rewardedAd != null) {
            rewardedAd.destroy(appContext);
        }
    }

    /**
     * onReady follows a deferred show, onRewarded a granted reward and onFailed a load failure;
     * the stored callback is cleared after onRewarded and onFailed.
     */
    public interface RewardCallback {
        void onRewarded();

        void onFailed(int errorCode);

        void onReady();
    }

}
