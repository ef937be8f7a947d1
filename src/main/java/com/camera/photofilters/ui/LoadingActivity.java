/*
 * Splash screen that loads config files, asks the presenter to load the splash, and opens
 * MainActivity when finishSplash is called.
 */
package com.camera.photofilters.ui;

import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.contract.LoadingContract;
import com.camera.photofilters.presenter.SplashPresenter;
import com.wefun.camera.R;

public class LoadingActivity extends BaseActivity<SplashPresenter> implements LoadingContract.LoadingView {

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Config files are requested before the presenter starts loading the splash.
        BaseApp.getInstance().loadConfigFiles();
        presenter.loadSplash();
    }

    @Override
    public void finishSplash() {
        openActivity(MainActivity.class);
        // Called after MainActivity is started, so that with the default back handling this screen
        // closes and does not stay on the back stack.
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a_;
    }
}
