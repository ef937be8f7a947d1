/*
 * Writes a presenter into a BaseActivity's protected field. It must run before onCreate reaches
 * attachView, which is skipped while presenter is null.
 */
package com.camera.photofilters.base.ui;

import com.camera.photofilters.base.presenter.BasePresenter;

public final class ActivityPresenterInjector<V extends BasePresenter> {
    public static <V extends BasePresenter> void injectPresenter(BaseActivity<V> baseActivity, V presenter) {
        baseActivity.presenter = presenter;
    }

}
