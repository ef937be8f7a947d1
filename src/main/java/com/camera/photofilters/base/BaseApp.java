/*
 * Application subclass that owns the process-wide singletons. It keeps a static reference to
 * itself and builds the AppComponent from a NetworkModule bound to this instance. onCreate then
 * starts the ad, analytics, swipe-back and leak-watch libraries. A static initializer registers
 * the default pull-to-refresh header and footer for SmartRefreshLayout when the class loads.
 * Version and ad-switch configs are loaded only when loadConfigFiles is called, and their getters
 * fall back to new default objects until then.
 */
package com.camera.photofilters.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import com.camera.photofilters.bean.AdSwitchEntity;
import com.camera.photofilters.bean.VersionEntity;
import com.camera.photofilters.injection.component.AppComponent;
import com.camera.photofilters.injection.component.DaggerAppComponent;
import com.camera.photofilters.injection.NetworkModule;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.ConfigLoader;
import com.camera.photofilters.utils.ImageIntents;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.camera.photofilters.utils.ads.RewardedAds;
import com.google.android.gms.ads.MobileAds;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.wefun.camera.R;

/**
 * BaseApp，创建由 Dagger 管理的全局单例对象：AppComponent
 */
public class BaseApp extends MultiDexApplication {

    /**
     * Set at the start of onCreate, so getInstance and getLeakWatcher must only be used after
     * onCreate has run.
     */
    private static BaseApp instance;
    private AppComponent appComponent;
    /**
     * Stays null until loadConfigFiles succeeds for it; a failed load leaves the previous value in
     * place, and the same holds for adSwitchEntity.
     */
    private VersionEntity versionEntity;
    private AdSwitchEntity adSwitchEntity;
    /**
     * Stays null when LeakCanary.isInAnalyzerProcess(this) returns true.
     */
    private com.squareup.leakcanary.RefWatcher leakWatcher;

    // 静态代码块将刷新控件和Header统一
    static {
        //设置全局的header，每一个fragment布局里不需要在添加header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Registered in the static block, so the creator is in place when BaseApp is loaded,
            // before any layout is inflated.
            return createHeader(context, layout);
        });

        //设置全局的footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return createFooter(context, layout);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other initialization, so code reached from the steps below can
        // already use getInstance.
        instance = this;

        /* Dagger 构建 AppComponent，初始化网络请求模块 */
        appComponent = DaggerAppComponent.builder()
                .setModule(new NetworkModule(this))
                .build();

        //保存 ActionBar 状态并统计次日、七日启动
        SharedPrefsUtils.put(BaseApp.this, "IS_ACTION_BAR", ImageIntents.isActionBar(BaseApp.this));
        // Milliseconds elapsed since install. The two windows below each log a retention event at
        // most once, guarded by a persisted flag.
        long sinceInstall = System.currentTimeMillis() - ImageIntents.getInstallTime(BaseApp.this);
        // Next-day window: strictly between 86,400,000 ms (1 day) and 172,800,000 ms (2 days). For
        // example, a launch 30 hours after install logs the event and sets SECONDARY, so later
        // launches skip it; a launch outside the window logs nothing.
        if (!SharedPrefsUtils.getBoolean(BaseApp.this, "SECONDARY", false) && sinceInstall > 24 * 60 * 60 * 1000 && sinceInstall < 2 * 24 * 60 * 60 * 1000) {
            InterstitialAds.logEvent(BaseApp.this, "次日启动");
            SharedPrefsUtils.put(BaseApp.this, "SECONDARY", true);
        }
        // 3 * 2 * 24 * 60 * 60 * 1000 is 518,400,000 ms (6 days) and the upper bound is
        // 604,800,000 ms (7 days), so this fires only during the seventh day; both products fit in
        // an int.
        if (!SharedPrefsUtils.getBoolean(BaseApp.this, "WEEKDARY", false) && sinceInstall > 3 * 2 * 24 * 60 * 60 * 1000 && sinceInstall < 7 * 24 * 60 * 60 * 1000) {
            InterstitialAds.logEvent(BaseApp.this, "七日启动");
            SharedPrefsUtils.put(BaseApp.this, "WEEKDARY", true);
        }
        initSdks();
        initOptional();

        // 内存泄漏检测
        if (!com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            // Outside LeakCanary's analyzer process the watcher is the DISABLED instance, so no
            // references are watched.
            leakWatcher = com.squareup.leakcanary.RefWatcher.DISABLED;
        }

        // 初始化滑动返回
        cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper.init(this, null);

        //umeng
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * load version and ad switch configs
     */
    public void loadConfigFiles() {
        try {
            // Each config has its own try block, so an exception here leaves versionEntity
            // unchanged and does not stop the ad-switch load below.
            versionEntity = ConfigLoader.loadVersionConfig(this, AppConstants.LOCAL_VERSION_JSON, AppConstants.REMOTE_VERSION_JSON_URL,
                    AppConstants.JSON_DIR, "version.json");
        } catch (Exception e) {
        }
        try {
            adSwitchEntity = ConfigLoader.loadAdSwitchConfig(this, AppConstants.LOCAL_ADSWITCH_JSON, AppConstants.REMOTE_ADSWITCH_JSON_URL,
                    AppConstants.JSON_DIR, "adswitch.json");
        } catch (Exception e) {
        }
    }

    /**
     * init sdks by admob
     */
    private void initSdks() {
        // init reward video ad
        RewardedAds.init();
        // init admob
        MobileAds.initialize(this);
        // init loading screen ad
        InterstitialAds.loadLoadingAd(this);
        // init main interstitial ad
        InterstitialAds.loadMainAd(this);
    }

    private void initOptional() {
    }

    /**
     * 设置统一的Header构建器
     */
    private static RefreshHeader createHeader(Context context, RefreshLayout layout) {
        //这里使用MaterialHeader 不使用的话，需要在 对应的fragment实现自己的Header
        MaterialHeader header = new MaterialHeader(context);//实例化MaterialHeader
        // All four progress colours use the same resource, so the spinner shows one colour
        // throughout.
        header.setColorSchemeColors(
                ContextCompat.getColor(context, R.color.e1),
                ContextCompat.getColor(context, R.color.e1),
                ContextCompat.getColor(context, R.color.e1),
                ContextCompat.getColor(context, R.color.e1));//设置Header的颜色
        header.setShowBezierWave(false);
        return header;
    }

    /**
     * 设置统一的Footer构建器
     */
    private static RefreshFooter createFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }

    /**
     * 返回一个全局的 AppComponent
     *
     * @return AppComponent
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Get version info entity
     *
     * @return the loaded version info, or a default VersionEntity object if none was loaded
     */
    public VersionEntity getVersionEntity() {
        // When nothing was loaded, a new default object is built on every call, so changes made to
        // it are not kept.
        return versionEntity == null ? (new VersionEntity()) : versionEntity;
    }

    public AdSwitchEntity getAdSwitchEntity() {
        // The default is constructed with true and, as in getVersionEntity, is not cached.
        return adSwitchEntity == null ? (new AdSwitchEntity(true)) : adSwitchEntity;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static com.squareup.leakcanary.RefWatcher getLeakWatcher() {
        return getInstance().leakWatcher;
    }
}
