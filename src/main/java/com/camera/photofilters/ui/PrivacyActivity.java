/*
 * Shows one of two bundled HTML pages in a WebView, chosen by the intent extra, with a matching
 * title. The value privacy loads privacy.html; any other value, including none, loads use.html.
 * Back first steps through the WebView's history and closes the screen only when there is none
 * left.
 */
package com.camera.photofilters.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.contract.EmptyView;
import com.camera.photofilters.presenter.EmptyPresenter;
import com.wefun.camera.R;

public class PrivacyActivity extends BaseActivity<EmptyPresenter> implements EmptyView {

    @BindView(R.id.lt)
    WebView mWEbView;
    @BindView(R.id.l9)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
        if (TextUtils.equals(getIntent().getStringExtra("intent_key"), "privacy")) {
            mTitle.setText(R.string.dv);
            mWEbView.loadUrl("file:///android_asset/privacy.html");
        } else {
            mTitle.setText(R.string.dx);
            mWEbView.loadUrl("file:///android_asset/use.html");
        }
        mWEbView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWEbView.getSettings().setJavaScriptEnabled(true);
        mWEbView.getSettings().setAppCacheEnabled(true);
        mWEbView.getSettings().setDomStorageEnabled(true);
        mWEbView.getSettings().setSupportZoom(true);//支持页面缩放
        mWEbView.getSettings().setBuiltInZoomControls(true);//显示缩放控件
        // A wide viewport with overview mode fits the page to the screen width at first, and pinch
        // zoom stays available.
        mWEbView.getSettings().setUseWideViewPort(true);
        mWEbView.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.e1)
    public void clickBack(View view) {
        switch (view.getId()) {
            case R.id.e1:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The e1 button also comes here through clickBack, so both back paths walk the page
        // history first.
        if (mWEbView.canGoBack()) {
            mWEbView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
