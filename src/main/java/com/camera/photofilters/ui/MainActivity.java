/*
 * Runs the home screen: a banner carousel whose arc background fades to each page's color, a row
 * of feature buttons, a rotating box image, and several ad and update prompts. On Android M and
 * later, each button or banner click passes its own request code to the presenter's permission
 * request. Older versions call the matching open method at once. showBanners keeps the banner list
 * so onPageSelected can animate the arc to the selected page's color. A gallery pick comes back
 * through onActivityResult, where its MediaStore Uri is turned into a file path and handed to the
 * editor.
 */
package com.camera.photofilters.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.BannerEntity;
import com.camera.photofilters.contract.BannerContract;
import com.camera.photofilters.presenter.BannerPresenter;
import com.camera.photofilters.ui.dialog.AdDialog;
import com.camera.photofilters.ui.dialog.RatingDialog;
import com.camera.photofilters.ui.dialog.UpdateDialog;
import com.camera.photofilters.ui.dialog.popup.PermissionDialog;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.GlideHelper;
import com.camera.photofilters.utils.ImageIntents;
import com.camera.photofilters.utils.MediaScanHelper;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.camera.photofilters.utils.VersionUtils;
import com.camera.photofilters.utils.ads.AdCallback;
import com.camera.photofilters.utils.ads.AdHelper;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.camera.photofilters.widget.ArcView;
import com.wefun.camera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends BaseActivity<BannerPresenter> implements ViewPager.OnPageChangeListener, BannerContract.BannerView {
    @BindView(R.id.b1)
    BGABanner mBgabanner;
    @BindView(R.id.fb)
    ImageView mAdBox;
    @BindView(R.id.fc)
    ImageView mAdBoxC;
    @BindView(R.id.au)
    ArcView mArcView;
    @BindView(R.id.g1)
    LinearLayout mTitleWhite;
    @BindView(R.id.g0)
    LinearLayout mTitleBlack;
    @BindView(R.id.a_)
    LinearLayout mAdBanner;


    /**
     * Kept in a field so its button handlers can dismiss it; showPermissionDeniedDialog replaces
     * it each time it runs.
     */
    private AlertDialog tipDialog;
    /**
     * File path from the last gallery pick; the request-code-102 branch of onActivityResult reads
     * it.
     */
    private String picturePath;
    /**
     * The last list given to showBanners, indexed by carousel page; it stays null until then,
     * which onPageSelected checks.
     */
    private List<BannerEntity> banners;
    /**
     * The current background fade; it is cancelled before a newly selected page starts another
     * one, and in onDestroy.
     */
    private ObjectAnimator colorAnimator;
    /**
     * The endless turn of mAdBox started in initData; it never stops by itself.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * Created on the first click on the fc view and reused for later clicks.
     */
    private AdDialog adDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
        // Called first in initListeners, so it runs before the first-install permission dialog is
        // considered.
        InterstitialAds.showLoadingAd();
        // Shown only on Android M and later, and only while FIRST_INSTALL is unset or true. The
        // flag is cleared right after showing, so the dialog does not come back even if it is
        // dismissed without confirming.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SharedPrefsUtils.getBoolean(this, "FIRST_INSTALL", true)) {
            PermissionDialog.newInstance().setOnConfirmListener(() -> requestStoragePermission()).showDialog(getSupportFragmentManager(), "");
            SharedPrefsUtils.put(this, "FIRST_INSTALL", false);
        }


    }

    private void requestStoragePermission() {
        // Request code 6 keeps this first-launch request apart from the codes 0 to 5 that the
        // click handlers use.
        presenter.requestPermissions(this, AppConstants.PERMISSIONS_CAMERA_STORAGE, 6);
    }

    @Override
    protected void initData() {

        // Both box images keep their layout visibility unless the ad switch exists and enables the
        // native success box.
        if (BaseApp.getInstance().getAdSwitchEntity() != null && BaseApp.getInstance().getAdSwitchEntity().isSuccess_box_native()) {
            mAdBox.setVisibility(View.VISIBLE);
            mAdBoxC.setVisibility(View.VISIBLE);
        }

        // nextInt(6) returns 0 to 5, so exactly one of the six branches sets the image; for
        // example, 3 selects b9.
        int adBox = new Random().nextInt(6);
        if (adBox == 0)
            mAdBox.setImageResource(R.mipmap.b6);
        else if (adBox == 1)
            mAdBox.setImageResource(R.mipmap.b7);
        else if (adBox == 2)
            mAdBox.setImageResource(R.mipmap.b8);
        else if (adBox == 3)
            mAdBox.setImageResource(R.mipmap.b9);
        else if (adBox == 4)
            mAdBox.setImageResource(R.mipmap.b_);
        else if (adBox == 5)
            mAdBox.setImageResource(R.mipmap.ba);

        // Turns the box around its vertical axis to 180 degrees and back over 2.5 s at constant
        // speed, repeating without end.
        rotateAnimator = ObjectAnimator.ofFloat(mAdBox, View.ROTATION_Y, 0.0f, 180.0f, 0.0f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(2500);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();

        //banner广告展示
        if (BaseApp.getInstance().getAdSwitchEntity() != null && BaseApp.getInstance().getAdSwitchEntity().isBanner_native()) {
            AdHelper.showDialog(this, "YOUR_BANNER_PLACEMENT_ID", R.layout.bx, new AdCallback() {
            });
        }



        presenter.loadBanners();

        // The update prompt appears only when BaseApp's version code is higher than the installed
        // one, and at most once per 24 hours (86,400,000 ms since UPDATE_AD_TIME). For example, if
        // the time was saved 10 hours ago, 36,000,000 < 86,400,000 and the method returns.
        if (BaseApp.getInstance().getVersionEntity().getVersionCode() > VersionUtils.getVersionCode(this)){
            long time = System.currentTimeMillis();
            long lastTime = SharedPrefsUtils.getLong(this, "UPDATE_AD_TIME", 0L);
            // The early return leaves initData, so this check has to stay last or later steps
            // would be skipped on most launches.
            if (time - lastTime < 1000L * 60 * 60 * 24) return;
            else SharedPrefsUtils.put(this, "UPDATE_AD_TIME", time);
            UpdateDialog.newInstance(BaseApp.getInstance().getVersionEntity().getUpdateMsg().toString()).show(getSupportFragmentManager(), "");
        }
    }

    @OnClick({R.id.e6, R.id.eg, R.id.en, R.id.eu, R.id.fi, R.id.fj, R.id.fc})
    public void viewClickEvent(View v) {
        // On Android M and later, each feature asks for permissions with its own request code (0
        // camera, 1 filter, 2 splice, 3 wallpaper, 4 personal gallery) instead of opening its
        // screen. Below M the screen opens at once. The click is logged either way, while settings
        // and the fc view need no permission.
        switch (v.getId()) {
            case R.id.e6:  //相机
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    presenter.requestPermissions(this, AppConstants.PERMISSIONS_CAMERA_STORAGE, 0);
                } else {
                    openCamera();
                }
                InterstitialAds.logEventWithValue(this, "main", "相机点击次数");
                break;
            case R.id.eg:  //滤镜
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    presenter.requestPermissions(this, AppConstants.PERMISSIONS_STORAGE, 1);
                } else {
                    openFilter();
                }
                InterstitialAds.logEventWithValue(this, "main", "滤镜点击次数");
                break;
            case R.id.en:  //拼接
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    presenter.requestPermissions(this, AppConstants.PERMISSIONS_STORAGE, 2);
                } else {
                    openSplice();
                }
                InterstitialAds.logEventWithValue(this, "main", "拼接点击次数");
                break;
            case R.id.eu:  //个人图库
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    presenter.requestPermissions(this, AppConstants.PERMISSIONS_STORAGE, 4);
                } else {
                    openMinePictures();
                }
                InterstitialAds.logEventWithValue(this, "main", "个人图库点击次数");
                break;
            case R.id.fc:  //礼包
                if (adDialog == null){
                    adDialog = AdDialog.newInstance("YOUR_GIFT_PLACEMENT_ID");
                }
                adDialog.showDialog(getSupportFragmentManager(), "");
                InterstitialAds.logEventWithValue(this, "main", "礼包点击次数");
                break;
            case R.id.fi:  //设置按钮
                openActivity(SettingActivity.class);
                break;
            case R.id.fj:  //壁纸功能
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    presenter.requestPermissions(this, AppConstants.PERMISSIONS_STORAGE, 3);
                } else {
                    openWallpaper();
                }
                InterstitialAds.logEventWithValue(this, "main", "壁纸点击次数");
                break;
            default:
                break;
        }
    }

    @Override
    public void openCamera() {
        openActivity(CameraActivity.class);
    }

    @Override
    public void showPermissionDeniedDialog() {
        tipDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.d3)
                .setMessage(R.string.cx)
                .setPositiveButton(R.string.cy, (dialog, which) -> openGalleryPicker(dialog, which))
                .setNegativeButton(R.string.cw, (dialog, which) -> onDialogCancel(dialog, which))
                .create();
        tipDialog.show();
    }

    private void openGalleryPicker(DialogInterface dialog, int which) {
        // Request code 1 is the one onActivityResult treats as a gallery pick and resolves to a
        // file path.
        startActivityForResult(ImageIntents.getPickIntent(this), 1);
        tipDialog.dismiss();
    }

    private void onDialogCancel(DialogInterface dialog, int which) {
        tipDialog.dismiss();
    }

    @Override
    public void showBanners(List<BannerEntity> bannerList) {
        // The list is stored before the empty check so that onPageSelected sees an empty list and
        // returns early.
        banners = bannerList;
        if (bannerList.size() == 0) {
            return;
        }

        // Setting a plain color makes the arc's background a ColorDrawable, which onPageSelected
        // casts and uses as its start color.
        mArcView.setBackgroundColor(Color.parseColor(bannerList.get(0).getColor()));


        mBgabanner.setDelegate((banner, view, model, position) -> onBannerClick(banner, view, model, position));
        mBgabanner.setOnPageChangeListener(this);
        // Auto-play runs only with two or more pages; a single banner stays still.
        mBgabanner.setAutoPlayAble(bannerList.size() > 1);
        mBgabanner.setAdapter((BGABanner.Adapter<View, String>) (banner, view, model, position) -> loadBannerImage(banner, view, model, position));

        List<View> views = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        // The three lists share an index: page i gets a fresh item view, banner i's image URL as
        // its model, and banner i's type as its tip text.
        for (int i = 0; i < bannerList.size(); i++) {
            views.add(View.inflate(this, R.layout.bi, null));
            urls.add(bannerList.get(i).getImg());
            tips.add(String.valueOf(bannerList.get(i).getType()));
        }
        mBgabanner.setData(views, urls, tips);
    }

    private void onBannerClick(BGABanner banner, View view, Object model, int position) {
        // Positions are fixed slots, not banner types. Position 0 reuses the splice code 2, 1 asks
        // with code 5 for the flare screen, 2 opens the rating dialog with no permission check,
        // and 3 reuses the filter code 1. Positions past 3 do nothing.
        if (position == 0) {  //拼图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                presenter.requestPermissions(this, AppConstants.PERMISSIONS_STORAGE, 2);
            } else {
                openSplice();
            }
            InterstitialAds.logEventWithValue(this, "banner", "拼图点击次数");
        } else if (position == 1) { //特效
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                presenter.requestPermissions(this, AppConstants.PERMISSIONS_STORAGE, 5);
            } else {
                openFlare();
            }
            InterstitialAds.logEventWithValue(this, "banner", "特效点击次数");
        } else if (position == 2) {
            RatingDialog.newInstance().show(getSupportFragmentManager(), getClass().getSimpleName());
        } else if (position == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                presenter.requestPermissions(this, AppConstants.PERMISSIONS_STORAGE, 1);
            } else {
                openFilter();
            }
            InterstitialAds.logEventWithValue(this, "banner", "滤镜点击次数");
        }

    }

    private void loadBannerImage(BGABanner banner, View view, String model, int position) {
        // model is the image URL put into urls by showBanners; the same placeholder shows while
        // loading and when loading fails.
        GlideHelper.getGlide(getContext())
                .load(Uri.parse(model))
                .placeholder(R.mipmap.i)
                .error(R.mipmap.i)
                .into((ImageView) view.findViewById(R.id.e5));
    }

    @Override
    public void openSplice() {
        Bundle b = new Bundle();
        // Several features share PictureSelectActivity: SPLICE under intent_key marks this flow,
        // openFilter passes no extra, and openFlare uses the separate key intent_key2.
        b.putString("intent_key", "SPLICE");
        openActivityWithBundle(PictureSelectActivity.class, b);
    }

    @Override
    public void openFilter() {
        openActivity(PictureSelectActivity.class);
    }

    @Override
    public void openWallpaper() {
        openActivity(WallpaperActivity.class);
    }

    @Override
    public void openMinePictures() {
        openActivity(MinePictureActivity.class);
    }

    @Override
    public void openFlare() {
        Bundle b = new Bundle();
        b.putString("intent_key2", "flare");
        openActivityWithBundle(PictureSelectActivity.class, b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery picker (request code 1) returns a MediaStore Uri: its file path goes on as a
        // 102 result.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reads the DATA column, the file path MediaStore holds for the picked image.
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                picturePath = cursor.getString(0);
                // Rewriting requestCode lets a resolved pick fall into the 102 branch below. A
                // null or empty cursor leaves it at 1, so the editor does not open.
                requestCode = 102;
            }
            if (cursor != null) cursor.close();
        }
        // Request code 102 with RESULT_OK opens picturePath in the editor.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            // The file is scanned into the media store before the editor opens it.
            new MediaScanHelper(this).scanFile(picturePath, "media/*");
            openEditor(picturePath);
            InterstitialAds.showMainAd();
        }
    }

    private void openEditor(String path) {
        openActivityWithExtra(EditActivity.class, path);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action: only the positive button finishes the activity, and
        // the negative one just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.am)
                .setMessage(R.string.ak)
                .setPositiveButton(R.string.al, (dialog, which) -> onExitConfirmed(dialog, which))
                .setNegativeButton(R.string.aj, null)
                .show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Returns early for pages selected before showBanners ran, or after it got an empty list.
        if (banners == null || banners.size() == 0) {
            return;
        }
        // Cancelling first keeps a half-finished fade from fighting the new one. The new fade
        // starts from whatever color the arc shows at that moment.
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        ColorDrawable bColor = (ColorDrawable) mArcView.getBackground();
        // ofArgb needs API 21, so on older versions the arc keeps the first banner's color.
        // Because the repeat count ends as 0, the fade runs once over 2 s, for example from page
        // 0's color to page 1's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorAnimator = ObjectAnimator.ofArgb(mArcView, "backgroundColor", bColor.getColor(), Color.parseColor(banners.get(position).getColor()));
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            colorAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            colorAnimator.setRepeatCount(0);
            colorAnimator.setDuration(2000);
            colorAnimator.start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops page callbacks from reaching this activity after it is
        // destroyed.
        if (mBgabanner != null) {
            mBgabanner.setOnPageChangeListener(null);
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // The rotation repeats forever, so it keeps driving mAdBox unless it is cancelled here.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }


        AdHelper.showPlaceholder();

        super.onDestroy();
    }
}
