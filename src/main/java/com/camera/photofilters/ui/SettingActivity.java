/*
 * Settings screen that shows the app version and routes each row's click to one action. The
 * actions are back, about, rating, sharing the app, a feedback e-mail, an update check, or one of
 * the two documents in PrivacyActivity. A rewarded-video ad instance is created in initListeners.
 * It is then paused, resumed and destroyed along with the activity's lifecycle.
 */
package com.camera.photofilters.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.contract.EmptyView;
import com.camera.photofilters.presenter.EmptyPresenter;
import com.camera.photofilters.ui.dialog.RatingDialog;
import com.camera.photofilters.ui.dialog.UpdateDialog;
import com.camera.photofilters.utils.VersionUtils;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.wefun.camera.R;

public class SettingActivity extends BaseActivity<EmptyPresenter> implements EmptyView {

    @BindView(R.id.l_)
    TextView mVersion;
    /**
     * The lifecycle callbacks below call into it without a null check.
     */
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected int getLayoutId() {
        return R.layout.af;
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
    }

    @Override
    protected void initData() {
        InterstitialAds.showMainAd();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // The version text is prefixed with V, so versionName 1.2.0 shows V1.2.0. If the
            // lookup fails, the text stays as laid out.
            mVersion.setText("V" + info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @OnClick({R.id.e1, R.id.d4, R.id.cz, R.id.d1, R.id.d3, R.id.d6, R.id.d7, R.id.cy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.e1:
                onBackPressed();
                break;
            case R.id.cy:
                openActivity(AboutActivity.class);
                break;
            case R.id.cz:
                RatingDialog.newInstance().show(getSupportFragmentManager(), getClass().getSimpleName());
                break;
            case R.id.d4:
                shareApp();
                break;
            case R.id.d1: {
                Uri uri = Uri.parse("mailto:feedback@mail.example");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                // The body is a formatted string filled with brand and model joined without a
                // space, the Android release and the shown version text. ACTION_SENDTO with a
                // mailto URI limits the chooser to mail apps.
                String body = getString(R.string.cf, Build.BRAND + Build.MODEL, Build.VERSION.RELEASE, mVersion.getText());
                intent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
            break;
            case R.id.d7:
                // The update dialog appears only when the app's version entity has a higher
                // version code than the installed one; otherwise the tap does nothing.
                if (BaseApp.getInstance().getVersionEntity().getVersionCode() > VersionUtils.getVersionCode(this)) {
                    UpdateDialog.newInstance(BaseApp.getInstance().getVersionEntity().getUpdateMsg().toString()).show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.d6:
                // The extra picks the page: anything other than privacy shows use.html.
                openActivityWithExtra(PrivacyActivity.class, "use");
                break;
            case R.id.d3:
                openActivityWithExtra(PrivacyActivity.class, "privacy");
                break;
        }
    }

    public void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String downloadUrl = "http://downloads.example/app.apk";
        // The shared text is a string resource with the download link inserted into it.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.e0, downloadUrl));// 分享的内容
        startActivity(Intent.createChooser(shareIntent, getString(R.string.e2)));// 目标应用选择对话框的标题
    }

    @Override
    public void onPause() {
        // The ad instance is paused before the activity and resumed with it.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before destroy so no later callback reaches this activity.
        rewardedVideoAd.setRewardedVideoAdListener(null);
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}
