/*
 * Loading dialog fragment. newInstance gives it an empty argument Bundle, the layout comes from
 * getLayoutId and initData runs the dialog injection. There are no views to bind.
 */
package com.camera.photofilters.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.wefun.camera.R;

/**
 * Progress shown by BaseActivity.showLoading and closed by hideLoading.
 */
public class LoadingDialog extends BaseDialogFragment {

    public static LoadingDialog newInstance() {
        Bundle args = new Bundle();
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initData() {
        dialogInjector.inject(this);
    }

    @Override
    protected void initView(View view) {
    }
}
