/*
 * Writes a presenter into a BaseFragment's protected field. It must run before onViewCreated,
 * which is where the presenter is attached.
 */
package com.camera.photofilters.base.ui;

import com.camera.photofilters.base.presenter.BasePresenter;

public final class FragmentPresenterInjector<T extends BasePresenter> {
    public static <T extends BasePresenter> void injectPresenter(BaseFragment<T> baseFragment, T presenter) {
        baseFragment.presenter = presenter;
    }
}
