/*
 * Runs a camera preview screen where the user picks a beauty level, a lookup-table (LUT) filter
 * and its strength, a preview ratio and a flash mode, then takes and saves a picture. The
 * presenter fills the list through showFilters and answers a filter pick through setFilterConfig
 * and showProgress. Each change rebuilds one config string from beautifyFormat, beautyLevel and
 * lutConfig and hands it to mCameraView. ratioMode is shared state that picks the layout, the
 * recording size and the icons, and later how onPictureTaken crops. showFilters relies on
 * filterAdapter, which initListeners creates.
 */
package com.camera.photofilters.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.adapter.FilterListAdapter;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.api.FilterBean;
import com.camera.photofilters.contract.FilterContract;
import com.camera.photofilters.presenter.FilterPresenter;
import com.camera.photofilters.ui.dialog.popup.ShakePopup;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.camera.photofilters.widget.CenterLayoutManager;
import com.camera.photofilters.widget.FilterDividerDecoration;
import com.camera.photofilters.widget.FocusView;
import com.camera.photofilters.widget.MySeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class CameraActivity extends BaseActivity<FilterPresenter> implements FilterContract.FilterView {

    /**
     * Layout snapshots for the square, 3:4 and 16:9 previews, cloned in initListeners; switchRatio
     * applies one of them to mRoot.
     */
    private ConstraintSet squareConstraints;
    private ConstraintSet ratio34Constraints;
    private ConstraintSet ratio169Constraints;

    /**
     * Every filter change rebuilds the whole config from this template. The beauty level and two
     * values from cameraInstance() fill the face part, and lutConfig fills the LUT part. A float goes through
     * %s, so 0.8f prints as "0.8".
     */
    private String beautifyFormat = "@beautify face %s %s %s @adjust lut %s";

    /**
     * 0 is square, 1 is 3:4 and 2 is 16:9. The start value 1 matches the 3:4 recording size that
     * initData sets, and switchRatio cycles 0, 1, 2, 0.
     */
    private int ratioMode = 1;
    /**
     * Used until a radio button is checked; onBeautyLevelChecked then replaces it with 0.1, 0.8,
     * 1.0, 1.5 or 2.0.
     */
    private float beautyLevel = 1.0f;
    /**
     * LUT part of the config. Picking the first list entry sets it back to empty.
     */
    private String lutConfig = "";
    /**
     * Holds "on" or "off" and is passed as is to setFlashLightMode; switchRatio and clickView also
     * read it to choose the flash icon.
     */
    private String flashMode = "off";
    /**
     * Width passed to presetRecordingSize; each ratio derives the height from it.
     */
    private int previewSize;
    private int screenHeight;
    /**
     * Filter strength on a 0 to 1 scale, while the seek bar works on 0 to 100.
     */
    private float filterIntensity;
    private ShakePopup unlockDialog;
    /**
     * Key for SharedPrefsUtils when the time stored for a paid filter's group is looked up.
     */
    private String selectedParentName;

    private FilterListAdapter filterAdapter;
    /**
     * The same list the adapter shows and onFilterItemClick indexes into; the checked flags on its
     * items record the current pick.
     */
    private ArrayList<FilterBean> filters = new ArrayList<>();

    @BindView(R.id.gi)
    CameraRecordGLSurfaceView mCameraView;

    @BindView(R.id.f7)
    ImageView mScaleView;

    @BindView(R.id.el)
    ImageView mFlashView;

    @BindView(R.id.fa)
    ImageView mSwitchView;

    @BindView(R.id.e4)
    ImageView mBeautyView;

    @BindView(R.id.e7)
    ImageView mTakeBig;

    @BindView(R.id.eg)
    ImageView mFilterView;

    @BindView(R.id.bt)
    ConstraintLayout mRoot;

    @BindView(R.id.bm)
    ConstraintLayout mBottomGroup;

    @BindView(R.id.bl)
    ConstraintLayout mBeautyGroup;

    @BindView(R.id.bq)
    ConstraintLayout mFilterGroup;

    @BindView(R.id.h9)
    RadioGroup mRadioGroup;

    @BindView(R.id.hx)
    RecyclerView mFilter;

    @BindView(R.id.cw)
    MySeekBar mFilterSeekbar;

    @BindView(R.id.ax)
    FocusView mApertureView;

    /**
     * Replaces the list that clicks index into and builds a divider decoration from it. Each call
     * adds one more decoration to mFilter.
     */
    @Override
    public void showFilters(ArrayList<FilterBean> filterBeans) {
        this.filters = filterBeans;
        filterAdapter.setNewData(filters);
        FilterDividerDecoration filterDividerDecoration = new
                FilterDividerDecoration.FilterDividerBuilder(this).setColorRes(R.color.e1).setGroupEndSpacing(R.dimen.d2)
                .setSpacing(R.dimen.j6).setFilters(filters).build();
        mFilter.addItemDecoration(filterDividerDecoration);
    }

    @Override
    public void setFilterConfig(String config) {
        lutConfig = config;
        mCameraView.setFilterWithConfig(String.format(beautifyFormat, beautyLevel, mCameraView.cameraInstance().previewWidth(), mCameraView.cameraInstance()
                .previewHeight(), lutConfig));
        Log.e("dev", "setFilterConfig: ==" + String.format(beautifyFormat, beautyLevel, mCameraView.cameraInstance().pictureHeight(), mCameraView.cameraInstance().pictureWidth(), lutConfig));
    }

    /**
     * Takes a 0 to 1 value from the presenter and moves the seek bar on its own scale, so 0.75
     * becomes 75; onSeekBarProgress does the reverse.
     */
    @Override
    public void showProgress(float progress) {
        filterIntensity = progress;
        mCameraView.setFilterIntensity(filterIntensity);
        mFilterSeekbar.setProgress(progress * 100);
    }

    @Override
    public void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a3;
    }

    /**
     * Builds what the later callbacks need, namely the constraint sets, the unlock popup and the
     * filter adapter, and only then attaches the listeners.
     */
    @Override
    protected void initListeners() {
        squareConstraints = new ConstraintSet();
        ratio34Constraints = new ConstraintSet();
        ratio169Constraints = new ConstraintSet();

        squareConstraints.clone(this, R.layout.a4);
        ratio34Constraints.clone(this, R.layout.a3);
        ratio169Constraints.clone(this, R.layout.a5);

        unlockDialog = new ShakePopup(this);
        // The popup sits at the top centre and ignores outside touches and the back key;
        // onFilterItemClick hides it with dismiss().
        unlockDialog.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL).setOffsetY(0)
                .setAllowDismissWhenTouchOutside(false)
                .setBackPressEnable(false);

        mFilter.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterListAdapter(filters);
        mFilter.setAdapter(filterAdapter);

        // Must run after filterAdapter exists, because it sets the adapter's item click listener.
        bindListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Lets the native filter engine fetch LUT images by name through loadImageCallback;
        // onDestroy removes it again.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        mFilterSeekbar.setProgressListener(CameraActivity.this::onSeekBarProgress);
        mCameraView.setOnTouchListener(CameraActivity.this::onPreviewTouch);
        // Sets the current beauty and LUT config again whenever the preview view reports it has
        // been created.
        mCameraView.setOnCreateCallback(CameraActivity.this::reapplyFilter);
        mRadioGroup.setOnCheckedChangeListener(CameraActivity.this::onBeautyLevelChecked);
        filterAdapter.setOnItemClickListener(CameraActivity.this::onFilterItemClick);
    }

    /**
     * Converts the 0 to 100 value to intensity, so 50 becomes 0.5.
     */
    private void onSeekBarProgress(MySeekBar mySeekBar, int progress, float progressFloat, boolean
            fromUserTouch) {
        filterIntensity = progressFloat / 100;
        mCameraView.setFilterIntensity(filterIntensity);
    }

    /**
     * Acts only on ACTION_DOWN. It turns the touch into fractions of the preview size from
     * cameraInstance(), so x 360 over 960 gives 0.375, then focuses, hides the seek bar and bottom
     * panel and shows the main controls. It returns true for every event, so the view consumes the
     * whole gesture.
     */
    private boolean onPreviewTouch(View v, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float pointX = ev.getX() / mCameraView.cameraInstance().previewHeight();
            float pointY = ev.getY() / mCameraView.cameraInstance().previewWidth();
            mCameraView.focusAtPoint(pointX, pointY, CameraActivity.this::onFocusResult);
            presenter.animateVisibility(mFilterSeekbar, false);
            presenter.animateVisibility(mBottomGroup, false);
            setControlsVisible(true);
        }
        return true;
    }

    private void onFocusResult(boolean success, Camera camera) {
        // If focus fails, continuous-picture focus mode is passed back to cameraInstance() so the camera keeps
        // focusing on its own.
        if (!success) {
            mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    /**
     * Builds the same string as setFilterConfig but keeps the stored lutConfig.
     */
    private void reapplyFilter() {
        mCameraView.setFilterWithConfig(String.format(beautifyFormat, beautyLevel, mCameraView.cameraInstance().previewWidth(),
                mCameraView.cameraInstance().previewHeight(), lutConfig));
    }

    /**
     * An id outside the switch leaves beautyLevel unchanged, but the config is still rebuilt and
     * applied.
     */
    private void onBeautyLevelChecked(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.ha:
                beautyLevel = 0.1f;
                break;
            case R.id.hb:
                beautyLevel = 0.8f;
                break;
            case R.id.hc:
                beautyLevel = 1.0f;
                break;
            case R.id.hd:
                beautyLevel = 1.5f;
                break;
            case R.id.he:
                beautyLevel = 2.0f;
                break;
        }
        mCameraView.setFilterWithConfig(String.format(beautifyFormat, beautyLevel, mCameraView.cameraInstance().previewWidth(),
                mCameraView.cameraInstance().previewHeight(), lutConfig));
    }

    /**
     * Tapping the item that is already checked only brings the seek bar into view. Any other tap
     * hides the seek bar, unchecks every item, and then either applies the tapped filter (position
     * above 0) or sets an empty LUT config (position 0). After that the list is redrawn and
     * scrolled to the tap.
     */
    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (filters.get(position).isChecked()) {
            presenter.animateVisibility(mFilterSeekbar, true);
        } else {
            presenter.animateVisibility(mFilterSeekbar, false);
            clearFilterChecks();
            if (position > 0) {
                // A paid item opens the unlock popup when its group has no stored time (the
                // default 0 makes the gap huge) or the time is over a day old. The filter is still
                // checked and applied in both cases.
                if (filters.get(position).isIsPaid()) {
                    selectedParentName = filters.get(position).getParentName();
                    // more than a day since the time stored for this filter group
                    if (System.currentTimeMillis() - SharedPrefsUtils.getLong(this,
                            selectedParentName, 0L) > 86400000L) {
                        if (!unlockDialog.isShowing())
                            unlockDialog.showPopupWindow(mFilter);
                    } else {
                        unlockDialog.dismiss();
                    }
                } else {
                    unlockDialog.dismiss();
                }
                filters.get(position).setChecked(true);
                // Resets to full strength before the presenter applies the new filter.
                filterIntensity = 1;
                presenter.applyFilter(filters.get(position));
            } else {
                unlockDialog.dismiss();
                setFilterConfig("");
            }
        }
        // Redraws the whole list because the checked flags changed on several items.
        filterAdapter.notifyDataSetChanged();
        // The scroll is posted 100 ms later, after the refresh call above has returned.
        mFilter.postDelayed(() -> scrollToPosition(position), 100);
    }

    private void scrollToPosition(int position) {
        mFilter.smoothScrollToPosition(position);
    }

    private void clearFilterChecks() {
        for (FilterBean filter : filters) {
            filter.setChecked(false);
        }
    }

    /**
     * Handles all seven bound buttons. The e7 and e8 ids both take a picture, and the beauty and
     * filter buttons each show their own panel, hide the main controls and animate the bottom
     * group in.
     */
    @OnClick({R.id.f7, R.id.el, R.id.fa, R.id.e4, R.id.e7, R.id.e8, R.id.eg})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.f7:
                switchRatio();
                break;
            case R.id.el:
                // Toggles flashMode. The square ratio (0) uses its own icon pair, and every other
                // ratio shares the a1/a2 icons.
                if (TextUtils.equals(flashMode, "on")) {
                    flashMode = "off";
                    if (ratioMode == 0) {
                        mFlashView.setImageResource(R.mipmap.r);
                    } else {
                        mFlashView.setImageResource(R.mipmap.a1);
                    }
                } else {
                    flashMode = "on";
                    if (ratioMode == 0) {
                        mFlashView.setImageResource(R.mipmap.s);
                    } else {
                        mFlashView.setImageResource(R.mipmap.a2);
                    }
                }
                mCameraView.setFlashLightMode(flashMode);
                break;
            case R.id.fa:
                mCameraView.switchCamera();
                break;
            case R.id.e4:
                mBeautyGroup.setVisibility(View.VISIBLE);
                mFilterGroup.setVisibility(View.INVISIBLE);
                setControlsVisible(false);
                presenter.animateVisibility(mBottomGroup, true);
                break;
            case R.id.eg:
                mFilterGroup.setVisibility(View.VISIBLE);
                mBeautyGroup.setVisibility(View.INVISIBLE);
                setControlsVisible(false);
                presenter.animateVisibility(mBottomGroup, true);
                break;
            case R.id.e7:
            case R.id.e8:
                // Unlike the preview paths, this config uses pictureWidth and pictureHeight, so
                // the face part is sized to the captured image.
                mCameraView.takePicture(CameraActivity.this::onPictureTaken, null, String
                        .format(beautifyFormat, beautyLevel, mCameraView.cameraInstance().pictureWidth(), mCameraView.cameraInstance().pictureHeight
                                (), lutConfig), 1.0f, true);
                break;
            default:
                break;
        }
    }

    /**
     * A null bitmap only shows the failure message. Otherwise ratios 0 and 2 are cropped, ratio 1
     * is kept whole, and the result is saved, recycled and announced to the media scanner.
     */
    private void onPictureTaken(Bitmap bmp) {
        if (bmp != null) {
            // crop the picture to the current preview ratio
            if (ratioMode == 2) {
                // The 16:9 target is the view's own width-to-height ratio. A wider picture loses
                // equal strips left and right, anything else loses them top and bottom. Example: a
                // 1080x1920 picture in a 1080x1800 view has 0.5625, which is not above 0.6, so
                // newHeight is 1920 - 1080/0.6 = 120 and the crop is 1080x1800 starting at y 60.
                if (((float) bmp.getWidth() / (float) bmp.getHeight() > (float) mCameraView.getWidth() / (float)
                        mCameraView.getHeight())) {
                    int newWidth = (int) (bmp.getWidth() - bmp.getHeight() * ((float) mCameraView.getWidth() /
                            (float) mCameraView.getHeight()));
                    bmp = Bitmap.createBitmap(bmp, newWidth / 2, 0, bmp.getWidth() - newWidth, bmp.getHeight());
                } else {
                    int newHeight = (int) (bmp.getHeight() - bmp.getWidth() / ((float) mCameraView.getWidth() /
                            (float) mCameraView.getHeight()));
                    bmp = Bitmap.createBitmap(bmp, 0, newHeight / 2, bmp.getWidth(), bmp.getHeight() - newHeight);
                }
            } else if (ratioMode == 0) {
                // Cuts the longer side down to the shorter one, centred. Example: 960x1280 gives
                // newHeight 320, a crop from y 160, and a 960x960 result. A ratio of exactly 1
                // gives a zero cut.
                if (((float) bmp.getWidth() / (float) bmp.getHeight()) > 1.0f) {
                    int newWidth = bmp.getWidth() - bmp.getHeight();
                    bmp = Bitmap.createBitmap(bmp, newWidth / 2, 0, bmp.getWidth() - newWidth, bmp.getHeight());
                } else {
                    int newHeight = bmp.getHeight() - bmp.getWidth();
                    bmp = Bitmap.createBitmap(bmp, 0, newHeight / 2, bmp.getWidth(), bmp.getHeight() - newHeight);
                }
            }
            String filePath = org.wysaid.myUtils.ImageUtil.saveBitmap(bmp);
            bmp.recycle();
            showMessage("Take picture success!");
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" +
                    filePath)));
        } else {
            showMessage("Take picture failed!");
        }
    }

    /**
     * INVISIBLE keeps each view's space in the layout, so the other constrained views don't move
     * when these buttons hide.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            mFilterView.setVisibility(View.VISIBLE);
            mBeautyView.setVisibility(View.VISIBLE);
            mTakeBig.setVisibility(View.VISIBLE);
        } else {
            mFilterView.setVisibility(View.INVISIBLE);
            mBeautyView.setVisibility(View.INVISIBLE);
            mTakeBig.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each step swaps the icon set, animates mRoot to the next constraint set and sets the
     * recording size. With previewSize 720 that is 720x960 for 3:4, 720x1280 for 16:9 and 720x720
     * for square, and only 16:9 fits the full view.
     */
    private void switchRatio() {
        if (ratioMode == 0) {
            ratioMode = 1;
            mScaleView.setImageResource(R.mipmap.x);
            if (TextUtils.equals(flashMode, "on")) {
                mFlashView.setImageResource(R.mipmap.a2);
            } else {
                mFlashView.setImageResource(R.mipmap.a1);
            }
            mSwitchView.setImageResource(R.mipmap.a3);
            mBeautyView.setImageResource(R.mipmap.p);
            mFilterView.setImageResource(R.mipmap.q);
            // The transition is started before applyTo, so the constraint change is animated and
            // not applied at once.
            TransitionManager.beginDelayedTransition(mRoot);
            ratio34Constraints.applyTo(mRoot);
            mCameraView.presetRecordingSize(previewSize, previewSize * 4 / 3);
            mCameraView.setFitFullView(false);
        } else if (ratioMode == 1) {
            ratioMode = 2;
            mScaleView.setImageResource(R.mipmap.y);
            if (TextUtils.equals(flashMode, "on")) {
                mFlashView.setImageResource(R.mipmap.a2);
            } else {
                mFlashView.setImageResource(R.mipmap.a1);
            }
            mSwitchView.setImageResource(R.mipmap.a3);
            mBeautyView.setImageResource(R.mipmap.z);
            mFilterView.setImageResource(R.mipmap.a0);
            TransitionManager.beginDelayedTransition(mRoot);
            ratio169Constraints.applyTo(mRoot);
            mCameraView.presetRecordingSize(previewSize, previewSize * 16 / 9);
            mCameraView.setFitFullView(true);
        } else {
            ratioMode = 0;
            mScaleView.setImageResource(R.mipmap.m);
            if (TextUtils.equals(flashMode, "on")) {
                mFlashView.setImageResource(R.mipmap.s);
            } else {
                mFlashView.setImageResource(R.mipmap.r);
            }
            mSwitchView.setImageResource(R.mipmap.t);
            mBeautyView.setImageResource(R.mipmap.p);
            mFilterView.setImageResource(R.mipmap.q);
            TransitionManager.beginDelayedTransition(mRoot);
            squareConstraints.applyTo(mRoot);
            mCameraView.presetRecordingSize(previewSize, previewSize);
            mCameraView.setFitFullView(false);
        }
    }

    /**
     * Reads the display size, then sets up the preview for the starting 3:4 ratio. loadFilters
     * comes last and leads to showFilters.
     */
    @Override
    protected void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mCameraView.presetCameraForward(false);
        previewSize = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Overrides the display width read above, so every recording size is 720 pixels wide.
        previewSize = 720;

        mCameraView.presetRecordingSize(previewSize, previewSize * 4 / 3);

        mCameraView.setFitFullView(false);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        mCameraView.setFitFullView(false);
        presenter.loadFilters();
    }

    /**
     * Stops the shared camera instance and releases the view before pausing it; onResume only
     * calls mCameraView.onResume().
     */
    @Override
    public void onPause() {
        super.onPause();
        org.wysaid.camera.CameraInstance.getInstance().stopCamera();
        mCameraView.release(null);
        mCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    /**
     * Removes the native image callback, then clears mRoot's entry from each constraint set. The
     * null checks cover the case where initListeners never ran.
     */
    @Override
    protected void onDestroy() {
        CGENativeLibrary.setLoadImageCallback(null, null);
        if (squareConstraints != null) {
            squareConstraints.clear(R.id.bt);
        }
        if (ratio34Constraints != null) {
            ratio34Constraints.clear(R.id.bt);
        }
        if (ratio169Constraints != null) {
            ratio169Constraints.clear(R.id.bt);
        }
        super.onDestroy();
    }

    /**
     * Looks for a LUT image first in the app assets, then under AppConstants.FILTER_DIR, and
     * returns null if neither opens. decodeStream can also return null for data it can't read.
     */
    private CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary
            .LoadImageCallback() {

        @Override
        public Bitmap loadImage(String name, Object arg) {
            AssetManager am = getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                try {
                    is = new FileInputStream(AppConstants.FILTER_DIR + File.separator + name);
                } catch (FileNotFoundException e1) {
                    return null;
                }
            }
            Bitmap image = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return image;
        }

        // Recycles the bitmap that the library hands back once loading is finished.
        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            bmp.recycle();
        }
    };
}
