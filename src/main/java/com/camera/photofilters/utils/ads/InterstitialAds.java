/*
 * Manages four full-screen interstitial slots (loading, main, success and wallpaper), each turned
 * on or off by a switch read from BaseApp's ad switch entity. Each load method builds its slot's
 * ad once, attaches a listener that logs failures and reloads when the ad closes, and starts a
 * load unless one is ready or running. Each show method displays the ad if it is loaded, otherwise
 * starts a load. Main and wallpaper shows are thinned by static call counters. All slots share one
 * lazily built AdRequest, and every gated show attempt is sent to Umeng as an analytics event.
 */
package com.camera.photofilters.utils.ads;

import android.content.Context;
import android.util.Log;

import com.camera.photofilters.base.BaseApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

public class InterstitialAds {
    /**
     * Each ad field stays null until its load method runs with its switch on, and is then built
     * only once for the life of the process.
     */
    private static InterstitialAd mainAd;
    private static InterstitialAd loadingAd;
    private static InterstitialAd wallpaperAd;
    private static InterstitialAd successAd;
    /**
     * Built on first need and then reused for every load in every slot.
     */
    private static AdRequest adRequest;
    /**
     * Counts showMainAd calls that pass the switch; nothing resets it while the process lives.
     */
    private static int mainShowCount;
    //前几次不显示
    private static int wallpaperTapCount;
    //前几次不显示
    private static int wallpaperBackCount;

    /**
     * Every load path calls this before loadAd, so adRequest is never null when it is passed in.
     */
    private static void buildRequest() {
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
    }

    /**
     * Returns at once when the loading switch is off, leaving loadingAd null if it was never
     * built; repeated calls do not stack requests, because a load starts only when none is ready
     * or running.
     */
    public static void loadLoadingAd(final Context context) {
        if (!BaseApp.getInstance().getAdSwitchEntity().isLoading_full())
            return;
        /*启动大屏广告*/
        if (loadingAd == null) {
            // The context from the first call is kept by the ad and captured by the listener's
            // reload, so contexts passed on later calls are ignored.
            loadingAd = new InterstitialAd(context);
            loadingAd.setAdUnitId("YOUR_LOADING_INTERSTITIAL_AD_UNIT_ID");
            loadingAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("AdLog", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Each of the four known error codes gets its own log message; any other code
                    // falls through to the last branch with the raw number.
                    if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                        Log.e("AdLog", "onAdFailedToLoad从广告服务器收到无效响应");
                    } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                        Log.e("AdLog", "onAdFailedToLoad广告单元ID不正确");
                    } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        Log.e("AdLog", "onAdFailedToLoad由于网络错误");
                    } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        Log.e("AdLog", "onAdFailedToLoad广告请求已成功，但由于缺少广告资源");
                    } else {
                        Log.e("AdLog", "onAdFailedToLoad未知" + errorCode);
                    }
                }

                @Override
                public void onAdOpened() {
                    Log.e("AdLog", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e("AdLog", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.e("AdLog", "onAdClosed");
                    // A shown interstitial is used up, so reloading on close lets the next
                    // showLoadingAd usually find a fresh ad ready.
                    loadLoadingAd(context);
                }
            });
        }
        buildRequest();
        // Skipping when an ad is loaded or loading keeps a ready ad from being replaced by a new
        // request.
        if (!loadingAd.isLoaded() && !loadingAd.isLoading()) {
            loadingAd.loadAd(adRequest);
        }
    }

    /**
     * Needs loadLoadingAd to have run with the switch on first, because loadingAd is used here
     * without a null check.
     */
    public static void showLoadingAd() {
        if (!BaseApp.getInstance().getAdSwitchEntity().isLoading_full())
            return;
        // Logged on every gated call, before knowing whether an ad is ready, so the event counts
        // show attempts rather than impressions.
        logEventWithValue(BaseApp.getInstance(), "广告调用展示", "loading大屏调用展示");
        if (loadingAd.isLoaded()) {
            Log.e("AdLog", "isLoaded");
            loadingAd.show();
        } else if (!loadingAd.isLoading()) {
            buildRequest();
            loadingAd.loadAd(adRequest);
        }
    }

    /**
     * Follows the same create-once-then-load pattern as the loading slot, gated by the main
     * switch.
     */
    public static void loadMainAd(final Context context) {
        if (!BaseApp.getInstance().getAdSwitchEntity().isMain_full())
            return;
        /*启动大屏广告*/
        if (mainAd == null) {
            mainAd = new InterstitialAd(context);
            mainAd.setAdUnitId("YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID");
            mainAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("AdLog", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                        Log.e("AdLog", "onAdFailedToLoad从广告服务器收到无效响应");
                    } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                        Log.e("AdLog", "onAdFailedToLoad广告单元ID不正确");
                    } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        Log.e("AdLog", "onAdFailedToLoad由于网络错误");
                    } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        Log.e("AdLog", "onAdFailedToLoad广告请求已成功，但由于缺少广告资源");
                    } else {
                        Log.e("AdLog", "onAdFailedToLoad未知" + errorCode);
                    }
                }

                @Override
                public void onAdOpened() {
                    Log.e("AdLog", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e("AdLog", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.e("AdLog", "onAdClosed");
                    // Reloads after close so the next call that passes the counter can display an
                    // ad.
                    loadMainAd(context);
                }
            });
        }
        buildRequest();
        if (mainAd != null && !mainAd.isLoaded() && !mainAd.isLoading()) {
            mainAd.loadAd(adRequest);
        }
    }

    /**
     * Like the other show methods, needs its load method to have built mainAd first.
     */
    public static void showMainAd() {
        if (!BaseApp.getInstance().getAdSwitchEntity().isMain_full())
            return;
        //每三次调用展示一次
        if (mainShowCount % 3 != 0) {
            mainShowCount++;
            return;
        }
        logEventWithValue(BaseApp.getInstance(), "广告调用展示", "main大屏调用展示");
        // Incremented on the passing path as well, so the cycle of three continues whether or not
        // an ad was ready.
        mainShowCount++;
        if (mainAd.isLoaded()) {
            Log.e("AdLog", "isLoaded");
            mainAd.show();
        } else if (!mainAd.isLoading()) {
            buildRequest();
            mainAd.loadAd(adRequest);
        }
    }

    /**
     * Same pattern for the success slot, gated by its own switch.
     */
    public static void loadSuccessAd(final Context context) {
        if (!BaseApp.getInstance().getAdSwitchEntity().isSuccess_full())
            return;
        /*启动大屏广告*/
        if (successAd == null) {
            successAd = new InterstitialAd(context);
            successAd.setAdUnitId("YOUR_SUCCESS_INTERSTITIAL_AD_UNIT_ID");
            successAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("AdLog", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                        Log.e("AdLog", "onAdFailedToLoad从广告服务器收到无效响应");
                    } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                        Log.e("AdLog", "onAdFailedToLoad广告单元ID不正确");
                    } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        Log.e("AdLog", "onAdFailedToLoad由于网络错误");
                    } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        Log.e("AdLog", "onAdFailedToLoad广告请求已成功，但由于缺少广告资源");
                    } else {
                        Log.e("AdLog", "onAdFailedToLoad未知" + errorCode);
                    }
                }

                @Override
                public void onAdOpened() {
                    Log.e("AdLog", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e("AdLog", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.e("AdLog", "onAdClosed");
                    loadSuccessAd(context);
                }
            });
        }
        buildRequest();
        if (!successAd.isLoaded() && !successAd.isLoading()) {
            successAd.loadAd(adRequest);
        }
    }

    /**
     * Has no counter, so every gated call tries to show; successAd must already have been built by
     * loadSuccessAd.
     */
    public static void showSuccessAd() {
        if (!BaseApp.getInstance().getAdSwitchEntity().isSuccess_full())
            return;
        logEventWithValue(BaseApp.getInstance(), "广告调用展示", "success大屏调用展示");
        if (successAd.isLoaded()) {
            Log.e("AdLog", "isLoaded");
            successAd.show();
        } else if (!successAd.isLoading()) {
            buildRequest();
            successAd.loadAd(adRequest);
        }
    }

    /**
     * Same pattern for the wallpaper slot, gated by its own switch.
     */
    public static void loadWallpaperAd(final Context context) {
        if (!BaseApp.getInstance().getAdSwitchEntity().isWallpaper_full())
            return;
        /*启动大屏广告*/
        if (wallpaperAd == null) {
            wallpaperAd = new InterstitialAd(context);
            wallpaperAd.setAdUnitId("YOUR_WALLPAPER_INTERSTITIAL_AD_UNIT_ID");
            wallpaperAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("AdLog", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                        Log.e("AdLog", "onAdFailedToLoad从广告服务器收到无效响应");
                    } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                        Log.e("AdLog", "onAdFailedToLoad广告单元ID不正确");
                    } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        Log.e("AdLog", "onAdFailedToLoad由于网络错误");
                    } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        Log.e("AdLog", "onAdFailedToLoad广告请求已成功，但由于缺少广告资源");
                    } else {
                        Log.e("AdLog", "onAdFailedToLoad未知" + errorCode);
                    }
                }

                @Override
                public void onAdOpened() {
                    Log.e("AdLog", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e("AdLog", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.e("AdLog", "onAdClosed");
                    loadWallpaperAd(context);
                }
            });
        }
        buildRequest();
        if (!wallpaperAd.isLoaded() && !wallpaperAd.isLoading()) {
            wallpaperAd.loadAd(adRequest);
        }
    }

    /**
     * isTapShow chooses between two independent counters, so taps and back presses each reach
     * their fifth call separately.
     */
    public static void showWallpaperAd(boolean isTapShow) {
        if (!BaseApp.getInstance().getAdSwitchEntity().isWallpaper_full())
            return;

        //每五次调用展示一次
        if (isTapShow) {
            // Incremented before the test, so calls 1 to 4 return and the 5th, 10th and later
            // multiples go on; for example, a count of 5 gives 5 % 5 == 0.
            wallpaperTapCount++;
            if (wallpaperTapCount % 5 != 0)
                return;
        } else {
            wallpaperBackCount++;
            if (wallpaperBackCount % 5 != 0)
                return;
        }

        logEventWithValue(BaseApp.getInstance(), "广告调用展示", "wallpaper大屏调用展示");
        if (wallpaperAd.isLoaded()) {
            Log.e("AdLog", "isLoaded");
            wallpaperAd.show();
        } else if (!wallpaperAd.isLoading()) {
            buildRequest();
            wallpaperAd.loadAd(adRequest);
        }
    }

    /**
     * Sends a Umeng event with one value under eventId.
     */
    public static void logEventWithValue(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    /**
     * Records the event id alone, without the value that logEventWithValue attaches.
     */
    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
