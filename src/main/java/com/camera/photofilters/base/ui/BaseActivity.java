/*
 * Base activity that runs a fixed startup order in onCreate. Swipe-back and notch setup come
 * before super.onCreate. Then come the layout, ButterKnife binding, registration in ActivityStack,
 * the dependency component, and the subclass hooks initViews, initListeners and initData. The
 * presenter is first read after initViews returns, so it must be set by then; it is attached here
 * and detached in onDestroy. The activity also acts as its presenter's BaseView, with toasts and
 * one shared loading dialog, and as the swipe-back delegate that handles the back button.
 */
package com.camera.photofilters.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.injection.component.ActivityInjector;
import com.camera.photofilters.injection.component.DaggerActivityInjector;
import com.camera.photofilters.ui.dialog.LoadingDialog;
import com.camera.photofilters.utils.ActivityStack;
import com.camera.photofilters.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.wefun.camera.R;

import java.lang.reflect.Method;

public abstract class BaseActivity<V extends BasePresenter> extends AppCompatActivity
        implements cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper.Delegate, BaseView {
    /**
     * Set at the start of onDestroy and never cleared, so subclasses can read it in callbacks that
     * arrive during or after teardown.
     */
    protected boolean destroyed;

    protected BaseActivity activity;

    protected ActivityInjector component;
    private boolean hasOppoNotch, hasFtNotch;

    protected V presenter;

    private Unbinder unbinder;

    protected cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper swipeBackHelper;

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both run before super.onCreate and setContentView, so the swipe helper and the window
        // flags exist before the content view is installed.
        initSwipeBack();
        adaptNotch();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        activity = this;
        ActivityStack.getInstance().addActivity(this);

        // Built before initViews, so a subclass can use component inside that hook to inject
        // fields, including presenter.
        component = DaggerActivityInjector.builder()
                .setModule(((BaseApp) getApplication()).getAppComponent())
                .build();

        initViews();

        // Off by default; a subclass opts in by overriding needStatusBarColor to return true.
        if(needStatusBarColor())
            setStatusBarColor(R.color.e1);

        if (presenter != null) {
            presenter.attachView(this);
            // Immersive flags are applied only while the settings facade reports isActionBarShown
            // as true; onResume repeats the same check.
            if (presenter.getDataManager().isActionBarShown()) applyImmersiveMode();
        }

        initListeners();
        initData();
    }

    /**
     * 适配刘海屏
     */
    protected void adaptNotch() {
        // Notch support is detected in two ways, a vendor system-feature string and the reflective
        // query in checkFtFeatureSupport. Either one takes the window out of fullscreen and colors
        // the status bar.
        hasOppoNotch = getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        hasFtNotch = checkFtFeatureSupport();
        if (hasOppoNotch || hasFtNotch) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            setStatusBarColor(R.color.e1);
        }
    }


    /**
     * Looks up android.util.FtFeature through the class loader and calls its isFeatureSupport(int)
     * with 32. Any Throwable leaves the result false, for example a missing class or method, or a
     * null or non-boolean return that fails the cast.
     */
    public boolean checkFtFeatureSupport() {
        boolean ret = false;
        try {
            ClassLoader cl = getClassLoader();
            Class FtFeatureCls = cl.loadClass("android.util.FtFeature");

            Method isFeatureSupportedMtd = FtFeatureCls.getMethod("isFeatureSupport", new Class[]{int.class});
            ret = (boolean) isFeatureSupportedMtd.invoke(FtFeatureCls, new Object[]{32});
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The immersive flags are set again on every resume while the setting is on, not only at
        // creation.
        if (presenter != null) {
            if (presenter.getDataManager().isActionBarShown()) {
                applyImmersiveMode();
            }
        } else if (hasOppoNotch) {
        } else if (hasFtNotch) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        ActivityStack.getInstance().removeActivity(this);
        BaseApp.getLeakWatcher().watch(this);
        //解除Presenter的绑定
        if (presenter != null) {
            // Detaching disposes the presenter's subscriptions and pauses its download queue;
            // nulling the field drops this activity's hold on it.
            presenter.detachView();
            presenter = null;
        }
        // Skips the shared Unbinder.EMPTY that ButterKnife returns when there is nothing to bind.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroy();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected boolean needStatusBarColor(){
        return false;
    }

    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * The string is stored under the fixed key "intent_key", so the started activity must read
     * that same key.
     */
    protected void openActivityWithExtra(Class<?> cls, String extra) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("intent_key", extra);
        startActivity(intent);
    }

    /**
     * A null bundle starts the activity without extras instead of failing.
     */
    protected void openActivityWithBundle(Class<?> cls, Bundle bundle){
        Intent intent = new Intent(this, cls);
        if(bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Takes a color resource id such as R.color.e1, not a resolved color value, and passes it to
     * ImmersionBar.
     */
    protected void setStatusBarColor(int statusBarColor) {
        ImmersionBar.with(this)
                .statusBarColor(statusBarColor)
                .init();

    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Sets the flags now and sets them again on every system UI visibility change, so bars that
     * become visible get hidden again.
     */
    private void applyImmersiveMode() {
        applyImmersiveFlags(getWindow());
        getWindow()
                .getDecorView()
                .setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChanged);
    }

    private void onSystemUiVisibilityChanged(int visibility) {
        applyImmersiveFlags(getWindow());
    }

    /**
     * On API 19 and later, IMMERSIVE_STICKY lets a swipe show the bars only briefly. Older
     * versions lack that flag and use LOW_PROFILE instead. Both flag sets lay content out behind
     * the status and navigation bars.
     */
    public void applyImmersiveFlags(Window window) {
        int flags;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        window.getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * One dialog is created lazily and reused for the activity's lifetime. The isAdded check keeps
     * repeated calls from showing it twice; the fragment tag is this activity's simple class name.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.showDialog(getSupportFragmentManager(), getClass().getSimpleName());
        }
    }

    /**
     * Does nothing if the dialog was never created or is not currently added.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isAdded())
            loadingDialog.dismiss();
    }


    /**
     * Tracks only the left edge and draws the R.drawable.ac shadow with fading alpha. The
     * swipe-back threshold is 0.3, and the navigation bar is treated as not overlapping.
     */
    private void initSwipeBack() {
        swipeBackHelper = new cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper(this, this);
        swipeBackHelper.setSwipeBackEnable(true);
        swipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        swipeBackHelper.setIsWeChatStyle(true);
        swipeBackHelper.setShadowResId(R.drawable.ac);
        swipeBackHelper.setIsNeedShowShadow(true);
        swipeBackHelper.setIsShadowAlphaGradient(true);
        swipeBackHelper.setSwipeBackThreshold(0.3f);
        swipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        swipeBackHelper.swipeBackward();
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Back presses are ignored mid-swipe. Otherwise the helper's backward runs in place of
     * super.onBackPressed, which this method never calls.
     */
    @Override
    public void onBackPressed() {
        if (swipeBackHelper.isSliding()) {
            return;
        }
        swipeBackHelper.backward();
    }

}
