/*
 * Shows a static about screen using layout R.layout.a2 and an empty presenter; its only action is
 * closing itself.
 */
package com.camera.photofilters.ui;

import butterknife.OnClick;

import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.contract.EmptyView;
import com.camera.photofilters.presenter.EmptyPresenter;
import com.wefun.camera.R;

public class AboutActivity extends BaseActivity<EmptyPresenter> implements EmptyView {

    @Override
    protected int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    protected void initViews() {
        // Injection is the only setup this screen needs.
        component.inject(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Clicking R.id.e1 behaves like pressing back.
     */
    @OnClick(R.id.e1)
    public void onClick() {
        onBackPressed();
    }
}
