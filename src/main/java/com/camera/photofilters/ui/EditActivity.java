/*
 * Loads one picture into a GPU-filtered view and lets the user apply a filter, tone adjustments
 * and a colour overlay, a light-effect sticker, cropping and rotation, then save the result. The
 * intent's source path is loaded with Glide once the GL surface exists, and the decoded bitmap
 * becomes both the GL view's image and the unfiltered preview. Clicks set editMode, which chooses
 * the panel that slides in. exitCurrentMode leaves that panel: confirming usually copies the
 * rendered bitmap back into the GL view, and cancelling restores the earlier state. The presenter
 * supplies the filter and colour lists, applies adjustments and saves; a reward popup appears for
 * paid filters and flares when more than 24 hours have passed since the time stored for that item.
 * Saving hands the rendered bitmap to the presenter, which calls back with a file path that opens
 * the success screen.
 */
package com.camera.photofilters.ui;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.camera.photofilters.adapter.ColorListAdapter;
import com.camera.photofilters.adapter.CropListAdapter;
import com.camera.photofilters.adapter.FilterListAdapter;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.ColorEntity;
import com.camera.photofilters.bean.api.AdjustApi;
import com.camera.photofilters.bean.api.CropBean;
import com.camera.photofilters.bean.api.FilterBean;
import com.camera.photofilters.bean.api.FlareBean;
import com.camera.photofilters.contract.AdjustContract;
import com.camera.photofilters.presenter.EditPresenter;
import com.camera.photofilters.ui.dialog.popup.ShakePopup;
import com.camera.photofilters.utils.AppConstants;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.camera.photofilters.utils.ads.RewardedAds;
import com.camera.photofilters.widget.CenterLayoutManager;
import com.camera.photofilters.widget.FilterDividerDecoration;
import com.camera.photofilters.widget.MySeekBar;
import com.camera.photofilters.widget.edit.CropView;
import com.camera.photofilters.widget.edit.RotateView;
import com.camera.photofilters.widget.edit.StickerFlareView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * One object plays four roles: Glide listener for the source image, view for the presenter's
 * callbacks, listener for every MySeekBar on the screen, and receiver of the GL surface-created
 * event that starts the image load.
 */
public class EditActivity extends BaseActivity<EditPresenter> implements RequestListener<Drawable>, AdjustContract.AdjustView,
        MySeekBar.OnProgressChangedListener, ImageGLSurfaceView.OnSurfaceCreatedCallback {

    /**
     * Only "effect" and "flare" change behaviour, and only in onResourceReady; null or any other
     * value starts in plain filter mode.
     */
    private String entryMode;//入口 "effect"：调色;"flare"：光效
    private ArrayList<FilterBean> filterBeans = new ArrayList<>();
    private FilterListAdapter filterAdapter;
    private ColorListAdapter colorAdapter;
    private List<ColorEntity> colorEntities;
    private String sourcePath;
    private ShakePopup rewardDialog;
    private AdjustApi adjustApi = new AdjustApi();
    private AnimatorSet animatorSet;
    /**
     * Types 1 to 7 each drive the shared mAdjustSeekbar with one adjustment, and any other value
     * (8 in practice) opens the colour-effect panel; it starts at 1.
     */
    private int adjustType = 1;
    /**
     * Holds the type that was active before the latest setAdjustType call, so that leaving the
     * effect panel (type 8) can switch back to it.
     */
    private int lastAdjustType;
    /**
     * 0 filter, 1 adjust, 2 flare, 3 crop, 4 rotate; the value doubles as the index into
     * mEditButtons when highlighting, so both must keep the same order.
     */
    private int editMode = 0;
    /**
     * Fraction from 0 to 1 that is restored when the filter seekbar is cancelled; a newly picked
     * filter resets it to 1.
     */
    private float filterIntensity;
    private CropListAdapter cropAdapter;
    private ArrayList<CropBean> cropBeans;
    private boolean hasEdited;//是否确认过编辑，返回时据此决定是否弹窗
    private boolean adShown;//奖励式广告是否可以直接播放
    /**
     * SharedPrefs key whose stored time is compared against now to decide whether the reward popup
     * appears; set from the tapped filter or from the flare event.
     */
    private String paidParentName;
    /**
     * The four %d of the final overlay blend receive red, green, blue and alpha (each 0 to 255) of
     * the chosen colour; formatting with four zeros gives the "no colour" state.
     */
    private String filterConfigTemplate = "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0 @adjust whitebalance 0 1 @vignette 1 0.7 @krblend screen adjust_noise.png 0 @pixblend overlay %d %d %d %d 0 ";
    @BindView(R.id.dc)
    ImageGLSurfaceView mGlSurfaceView;
    @BindView(R.id.hx)
    RecyclerView mFilter;
    @BindView(R.id.kj)
    TextView mFilterName;
    @BindView(R.id.bu)
    ConstraintLayout mTitleGroup;
    @BindView(R.id.bo)
    FrameLayout mEditSaveGroup;
    @BindView(R.id.cw)
    MySeekBar mFilterSeekbar;
    @BindView(R.id.d8)
    ConstraintLayout mFlareGroup;
    @BindView(R.id.ey)
    ImageView mOriginalPicture;
    @BindView(R.id.eo)
    ImageView mBtOriginal;
    @BindView(R.id.ag)
    ConstraintLayout mAdjustGroup;
    /**
     * The list order matches the index highlighted by setAdjustType: type 1 lights index 0,
     * through type 8 lighting index 7.
     */
    @BindViews({R.id.ac, R.id.ad, R.id.aj, R.id.am,
            R.id.an, R.id.ao, R.id.ai, R.id.ae})
    List<LinearLayout> mAdjustButtons;
    @BindView(R.id.k8)
    TextView mTvAdjustName;
    @BindView(R.id.al)
    MySeekBar mAdjustSeekbar;
    @BindView(R.id.bp)
    ConstraintLayout mEffectGroup;
    @BindView(R.id.af)
    RecyclerView mEffectList;
    @BindView(R.id.cj)
    MySeekBar mEffectSeekbar;
    @BindView(R.id.bn)
    ConstraintLayout mBottomGroup;
    /**
     * The list order follows editMode, so highlightButton(mEditButtons, editMode) lights the
     * button of the current mode.
     */
    @BindViews({R.id.ed, R.id.eb, R.id.ee, R.id.ec,
            R.id.ef})
    List<ImageView> mEditButtons;
    @BindView(R.id.d9)
    MySeekBar mFlareSeekbar;
    @BindView(R.id.ex)
    StickerFlareView mFlareView;
    @BindView(R.id.c2)
    ConstraintLayout mCropGroup;
    @BindView(R.id.hv)
    RecyclerView mCropList;
    @BindView(R.id.ev)
    CropView mCropView;
    @BindView(R.id.hl)
    ConstraintLayout mRotateGroup;
    @BindView(R.id.hs)
    MySeekBar mRotateSeekbar;
    @BindView(R.id.ez)
    RotateView mRotateView;
    /**
     * Texture names referenced inside filter configs, such as adjust_noise.png in the template,
     * are resolved here: the app's assets are tried first, then a file of that name under
     * AppConstants.FILTER_DIR.
     */
    private CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            AssetManager am = getAssets();
            InputStream is = null;
            try {
                is = am.open(name);
            } catch (IOException e) {
                // Runs only when the asset is missing; if the file is also missing, null is
                // returned and the library receives no image for that name.
                try {
                    is = new FileInputStream(AppConstants.FILTER_DIR + File.separator + name);
                } catch (FileNotFoundException e1) {
                    return null;
                }
            }
            // BitmapFactory returns null when the stream does not hold a decodable image, and that
            // null is passed on unchanged.
            Bitmap image = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return image;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            // Frees each bitmap as soon as the library reports the load has finished, so decoded
            // textures are not kept on the Java side.
            bmp.recycle();
        }
    };

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    public void surfaceCreated() {
        // Activity.isDestroyed exists only from API 17, so older devices fall back to the base
        // class's destroyed flag; the surface can finish after the user has already left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.isDestroyed()) {
                return;
            }
        } else {
            if (destroyed) {
                return;
            }
        }
        // Glide requests must be started on the main thread, and this callback comes from the
        // surface view, hence runOnUiThread.
        runOnUiThread(() -> loadOriginalPicture());
    }

    private void loadOriginalPicture() {
        // The memory cache is skipped so the file is decoded afresh. With the listener set to this
        // activity, onResourceReady receives the drawable and feeds the GL view before Glide shows
        // it in the preview ImageView.
        Glide.with(this)
                .load(sourcePath)
                .apply(new RequestOptions().skipMemoryCache(true))
                .listener(this)
                .into(mOriginalPicture);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a8;
    }

    @Override
    protected void initListeners() {
        // Both extras can be null; a null entry mode simply means the filter mode is used.
        sourcePath = getIntent().getStringExtra("intent_key");
        entryMode = getIntent().getStringExtra("intent_key2");
        animatorSet = new AnimatorSet();
        mGlSurfaceView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        mFilter.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterListAdapter(filterBeans);
        mFilter.setAdapter(filterAdapter);
        //调色
        mEffectList.setLayoutManager(new CenterLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorListAdapter();
        FilterDividerDecoration divider = new FilterDividerDecoration.FilterDividerBuilder(EditActivity.this)
                .setSpacing(R.dimen.ew)
                .setColorRes(R.color.e0)
                .setIncludeLast(false)
                .build();
        mEffectList.addItemDecoration(divider);
        mEffectList.setAdapter(colorAdapter);
        //剪切
        mCropList.setLayoutManager(new CenterLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        cropAdapter = new CropListAdapter(R.layout.bj);
        initCropData();
        mCropList.setAdapter(cropAdapter);
        //奖励式广告
        rewardDialog = new ShakePopup(this);
        // Touches outside the popup and the back key cannot close it, so it leaves only through
        // its confirm and cancel handlers, a reward, or an explicit dismiss.
        rewardDialog.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setOffsetY(0)
                .setAllowDismissWhenTouchOutside(false)
                .setBackPressEnable(false);
        setupListeners();
    }

    /**
     * Builds 13 crop choices whose third argument, -1 through 11, is the scale type handed to
     * mCropView on click; the entry at index 1 starts checked.
     */
    private void initCropData() {
        cropBeans = new ArrayList<>();
        cropBeans.add(new CropBean(R.string.bp, R.mipmap.af, -1));
        cropBeans.add(new CropBean(R.string.bn, R.mipmap.ae, 0));
        cropBeans.add(new CropBean(R.string.bd, R.mipmap.a5, 1));
        cropBeans.add(new CropBean(R.string.bg, R.mipmap.a8, 2));
        cropBeans.add(new CropBean(R.string.bf, R.mipmap.a7, 3));
        cropBeans.add(new CropBean(R.string.bi, R.mipmap.a_, 4));
        cropBeans.add(new CropBean(R.string.bh, R.mipmap.a9, 5));
        cropBeans.add(new CropBean(R.string.bk, R.mipmap.ab, 6));
        cropBeans.add(new CropBean(R.string.bj, R.mipmap.aa, 7));
        cropBeans.add(new CropBean(R.string.bc, R.mipmap.a4, 8));
        cropBeans.add(new CropBean(R.string.bl, R.mipmap.ac, 9));
        cropBeans.add(new CropBean(R.string.be, R.mipmap.a6, 10));
        cropBeans.add(new CropBean(R.string.bm, R.mipmap.ad, 11));
        cropBeans.get(1).setCheck(true);
        // The adapter is given the same list instance, so the later setCheck calls in
        // onCropItemClick show up after notifyDataSetChanged.
        cropAdapter.setNewData(cropBeans);
    }

    @Override
    protected void initData() {
        InterstitialAds.loadSuccessAd(this);
        EventBus.getDefault().register(this);//eventbus注册
        RewardedAds.loadAd(true, "ca-app-pub-0000000000000000/0000000000");
        // Only the GL view is mapped, under the name "sharedElements", which is the same name
        // openSuccessPage passes, so the transition to the success screen animates that view
        // alone.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                sharedElements.clear();
                names.clear();
                sharedElements.put("sharedElements", mGlSurfaceView);
            }
        });
        //进入默认模式--滤镜
        highlightButton(mEditButtons, 0);
        // The indicator stays up until Glide reports success or failure for the source image, in
        // onResourceReady or onLoadFailed.
        showLoading();
        presenter.loadFilters();
        presenter.loadEffects();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // Installs the texture loader for the native library; onDestroy clears it again.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        //surface创建完成时回调
        mGlSurfaceView.setSurfaceCreatedCallback(this);
        //滤镜列表点击事件
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            onFilterItemClick(adapter, view, position);
        });
        //调色列表点击事件
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            onEffectItemClick(adapter, view, position);
        });
        //剪切列表点击事件
        cropAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCropItemClick(adapter, view, position);
        });
        mFlareView.setDeleteListener(() -> {
            onFlareDelete();
        });
        mBtOriginal.setOnTouchListener((view, event) -> {
            return onOriginalTouch(view, event);
        });
        // Confirm tries to play a rewarded ad; cancel closes the popup's mode as a cancellation,
        // which for filters also removes the paid filter.
        rewardDialog.setListener(new ShakePopup.ShakeListener() {
            @Override
            public void onConfirm() {
                InterstitialAds.logEventWithValue(EditActivity.this,
                        "\u5e7f\u544a\u8c03\u7528\u5c55\u793a",
                        "\u6ee4\u955c\u6fc0\u52b1\u89c6\u9891\u8c03\u7528\u5c55\u793a");
                // adShown holds the result of showAd, which the check below uses to decide
                // whether to show the loading indicator.
                adShown = RewardedAds.showAd(paidParentName, new RewardedAds.RewardCallback() {
                    @Override
                    public void onReady() {
                        hideLoading();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        showMessage(getString(R.string.cn));
                        hideLoading();
                    }

                    @Override
                    public void onRewarded() {
                        showMessage(getString(R.string.ag));
                        rewardDialog.dismiss();
                    }
                });
                //如果当前没有可播放的奖励式广告，显示请求广告中的弹窗
                if (!adShown) {
                    showLoading();
                }
            }

            @Override
            public void onCancel() {
                exitCurrentMode(true);
            }
        });
        // All five seekbars report to the same onProgressChanged, which tells them apart by
        // identity.
        mFilterSeekbar.setProgressListener(EditActivity.this);
        mAdjustSeekbar.setProgressListener(EditActivity.this);
        mEffectSeekbar.setProgressListener(EditActivity.this);
        mFlareSeekbar.setProgressListener(EditActivity.this);
        mRotateSeekbar.setProgressListener(EditActivity.this);
    }

    /**
     * Tapping the already checked filter only reopens its intensity seekbar. Any other tap clears
     * all checks; index 0 means "no filter" and removes the filter config, while a later index
     * checks that filter, applies it at full intensity and shows its name.
     */
    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (filterBeans.get(position).isChecked()) {
            presenter.slideView(mFilterSeekbar, true);
        } else {
            clearFilterChecked();
            if (position > 0) {
                if (filterBeans.get(position).isIsPaid()) {
                    paidParentName = filterBeans.get(position).getParentName();
                    // Example: a key never stored reads 0, so now minus 0 far exceeds 86400000 (24
                    // × 60 × 60 × 1000 ms) and the popup shows; a time stored one hour ago gives
                    // 3600000, below the limit, so the popup is dismissed.
                    if (System.currentTimeMillis() -
                            SharedPrefsUtils.getLong(EditActivity.this, paidParentName, 0L) >
                            86400000L) {
                        if (!rewardDialog.isShowing()) {
                            rewardDialog.showPopupWindow(mFilter);
                        }
                    } else {
                        rewardDialog.dismiss();
                    }
                } else {
                    rewardDialog.dismiss();
                }
                filterBeans.get(position).setChecked(true);
                filterIntensity = 1;
                presenter.selectFilter(filterBeans.get(position));
                mFilterName.setText(filterBeans.get(position).getName());
                // The save bar slides in over the title bar, so the title bar becomes hidden and
                // back presses turn into cancellations of the filter choice.
                presenter.slideViewPair(animatorSet, false, mEditSaveGroup, mTitleGroup);
            } else {
                rewardDialog.dismiss();
                presenter.slideViewPair(animatorSet, true, mTitleGroup, mEditSaveGroup);
                setFilterConfig(null);
            }
        }
        filterAdapter.notifyDataSetChanged();
        // The scroll is queued 100 ms later on the list view, so it runs after this handler has
        // returned and the adapter refresh above has been requested.
        mFilter.postDelayed(() -> {
            scrollFilterToPosition(position);
        }, 100);
    }

    private void scrollFilterToPosition(int position) {
        mFilter.smoothScrollToPosition(position);
    }

    /**
     * 调色点击事件
     */
    private void onEffectItemClick(BaseQuickAdapter adapter, View view, int position) {
        // colorEntities is only set by showColors, so taps before the presenter has delivered the
        // colours would fail here.
        if (colorEntities.get(position).isChecked()) {
            return;
        } else {
            selectEffectColor(position);
            if (position > 0) {
                adjustApi.getEffectBeanEdit().setColor(colorEntities.get(position).getColor());
                // Picking a colour always starts it at intensity 30, whatever intensity was used
                // before.
                adjustApi.getEffectBeanEdit().setIntensity(30.0F);
                int color = Color.parseColor(adjustApi.getEffectBeanEdit().getColor());
                // Example: "#80FF0000" parses to 0x80FF0000, giving red 255, green 0, blue 0; the
                // masks clear the other channels before shifting.
                int red = (color & 0x00FF0000) >> 16;
                int green = (color & 0x0000FF00) >> 8;
                int blue = (color & 0x000000FF);
                // The unsigned shift is needed because alpha sits in the sign bit: for 0xFF000000
                // a signed shift would give -1 instead of 255; for 0x80FF0000 this gives 128.
                int alpha = (color & 0xFF000000) >>> 24;
                setFilterConfig(String.format(filterConfigTemplate, red, green, blue, alpha));
                // The seekbar starts at the new intensity and takes the colour as its secondary
                // colour so it matches the chosen swatch.
                mEffectSeekbar.getConfig().setProgress(adjustApi.getEffectBeanEdit().getIntensity())
                        .setSecondaryColor(color)
                        .apply();
                presenter.slideView(mEffectSeekbar, true);
            } else {
                //选择无效果色的时候
                adjustApi.getEffectBeanEdit().setColor("#00000000");
                adjustApi.getEffectBeanEdit().setIntensity(0);
                setFilterConfig(String.format(filterConfigTemplate, 0, 0, 0, 0));
                presenter.slideView(mEffectSeekbar, false);
            }
            // The position is stored in the edited effect so that a cancel can reselect it and
            // setAdjustType(8) can scroll back to the committed one.
            adjustApi.getEffectBeanEdit().setPosition(position);
            // Changes are made to the edited copy only; the committed effect changes only when
            // exitCurrentMode confirms.
            presenter.applyAdjustments(adjustApi, mGlSurfaceView);
            mEffectList.smoothScrollToPosition(position);
        }
    }

    /**
     * All entries are unchecked and the tapped one is checked. Tapping entry 0 also checks entry
     * 1, so two items then show as checked. The tapped entry's scale type goes to the crop view.
     */
    private void onCropItemClick(BaseQuickAdapter adapter, View view, int position) {
        cropBeans.get(position);
        for (CropBean item : cropBeans) {
            item.setCheck(false);
        }
        cropBeans.get(position).setCheck(true);
        if (position == 0) {
            cropBeans.get(1).setCheck(true);
        }
        cropAdapter.notifyDataSetChanged();
        mCropView.setmScaleType(cropBeans.get(position).getScaleType());
    }

    private void onFlareDelete() {
        exitCurrentMode(true);
    }

    //显示未滤镜处理图片
    private boolean onOriginalTouch(View view, MotionEvent event) {
        // Masking drops the pointer index bits, so multi-touch variants of these actions are
        // compared by action alone.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mOriginalPicture.setVisibility(View.VISIBLE);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOriginalPicture.setVisibility(View.INVISIBLE);
                break;
        }
        // Returning true consumes the gesture, which is what makes the later UP or CANCEL arrive
        // here to hide the preview again.
        return true;
    }

    //接口回调 展示滤镜列表
    @Override
    public void showFilters(ArrayList<FilterBean> filters) {
        // The field is replaced by the presenter's list, so the click handlers and
        // clearFilterChecked work on the same objects that the adapter shows.
        filterBeans = filters;
        filterAdapter.setNewData(filters);
        // The divider receives the filter list itself, unlike the effect list's divider, along
        // with separate group-end spacing.
        FilterDividerDecoration divider = new FilterDividerDecoration.FilterDividerBuilder(EditActivity.this)
                .setColorRes(R.color.e1)
                .setGroupEndSpacing(R.dimen.d2)
                .setSpacing(R.dimen.j6)
                .setFilters(filterBeans)
                .build();
        mFilter.addItemDecoration(divider);
    }

    /**
     * Every view is dimmed to 0.3 alpha and then the one at position is set fully opaque; position
     * must be a valid index of the list.
     */
    private void highlightButton(List<? extends View> views, int position) {
        for (View view : views) {
            view.setAlpha(0.3f);
        }
        views.get(position).setAlpha(1);
    }

    @OnClick({R.id.fd, R.id.fh, R.id.ac, R.id.ad, R.id.ae, R.id.ai, R.id.aj, R.id.am, R.id.an, R.id.ao,
            R.id.dy, R.id.dz, R.id.e_, R.id.ea, R.id.eb, R.id.ec, R.id.ed, R.id.ee, R.id.ef,
            R.id.eh, R.id.ei, R.id.ej, R.id.ek, R.id.f5, R.id.f6,
            R.id.hm, R.id.hn, R.id.ho, R.id.hp, R.id.hq})
    public void clickView(View view) {
        // Mode buttons set editMode and slide their panel in over the title bar; the two groups of
        // ids at the end confirm or cancel the current mode through exitCurrentMode.
        switch (view.getId()) {
            case R.id.ed:
                editMode = 0;
                highlightButton(mEditButtons, editMode);
                break;

            case R.id.eb:
                editMode = 1;
                highlightButton(mEditButtons, editMode);
                setAdjustType(1);
                presenter.slideViewPair(animatorSet, false, mAdjustGroup, mTitleGroup);
                // The overlay is reset with four zeros so adjust mode starts from a config that
                // has no colour effect.
                setFilterConfig(String.format(filterConfigTemplate, 0, 0, 0, 0));
                break;

            case R.id.ee:
                // editMode is not changed here; it becomes 2 only when eventFlare receives a
                // FlareBean. The rendered bitmap is captured first and FlareActivity opens from
                // the callback.
                Log.e("jfy", System.currentTimeMillis() + "====");
                mFlareSeekbar.setProgress(100);
                mGlSurfaceView.getResultBitmap(this::onFlareBitmapReady);
                break;

            case R.id.ec:
                editMode = 3;
                highlightButton(mEditButtons, editMode);
                presenter.slideViewPair(animatorSet, false, mCropGroup, mTitleGroup);
                // The crop view receives the current rendered bitmap, filters included, and the
                // original-compare button is hidden until the crop mode ends.
                mGlSurfaceView.getResultBitmap(this::setCropBitmap);
                presenter.scaleInView(animatorSet, mCropView);
                mBtOriginal.setVisibility(View.INVISIBLE);
                break;

            case R.id.ef:
                editMode = 4;
                highlightButton(mEditButtons, editMode);
                mRotateSeekbar.setProgress(0);
                presenter.slideViewPair(animatorSet, false, mRotateGroup, mTitleGroup);
                mGlSurfaceView.getResultBitmap(this::setRotateBitmap);
                presenter.scaleInView(animatorSet, mRotateView);
                mRotateSeekbar.setProgress(0);
                break;

            case R.id.fd:
                onBackPressed();
                break;

            case R.id.fh:
                // The bitmap is read back from the GL view asynchronously; saving continues in the
                // presenter, which reports through onPictureSaved.
                mGlSurfaceView.getResultBitmap(this::saveBitmap);
                break;

            case R.id.ac:
                setAdjustType(1);
                break;

            case R.id.ad:
                setAdjustType(2);
                break;

            case R.id.aj:
                setAdjustType(3);
                break;

            case R.id.am:
                setAdjustType(4);
                break;

            case R.id.an:
                setAdjustType(5);
                break;

            case R.id.ao:
                setAdjustType(6);
                break;

            case R.id.ai:
                setAdjustType(7);
                break;

            case R.id.ae:
                setAdjustType(8);
                break;

            case R.id.dz:
            case R.id.ea:
            case R.id.ei:
            case R.id.ek:
            case R.id.f6:
                // Any confirmation marks the picture as edited, which later makes back press ask
                // before leaving.
                hasEdited = true;
                exitCurrentMode(false);
                break;

            case R.id.dy:
            case R.id.e_:
            case R.id.eh:
            case R.id.f5:
            case R.id.ej:
                exitCurrentMode(true);
                break;
            case R.id.hm:
                mRotateView.flipHorizontal();
                break;
            case R.id.hn:
                mRotateView.flipVertical();
                break;
            case R.id.ho:
                mRotateView.rotateLeft();
                break;
            case R.id.hp:
                mRotateView.rotateRight();
                break;
            case R.id.hq:
                mRotateView.resetBitmap();
                break;
        }
    }

    /**
     * Bridges the GL read-back callback to the presenter's save.
     */
    private void saveBitmap(Bitmap bitmap) {
        presenter.saveImage(bitmap);
    }

    /**
     * The flare view gets the rendered picture before FlareActivity opens, so a chosen flare is
     * drawn over the current result.
     */
    private void onFlareBitmapReady(Bitmap bitmap) {
        Log.e("jfy", System.currentTimeMillis() + "====");
        mFlareView.setBitmapPicture(bitmap);
        openActivity(FlareActivity.class);
    }

    private void setCropBitmap(Bitmap bitmap) {
        mCropView.setBitmapPicture(bitmap);
    }

    private void setRotateBitmap(Bitmap bitmap) {
        mRotateView.setBitmapPicture(bitmap);
    }

    /**
     * Records the previous type, then sets up the seekbar for the new one from the values stored
     * in adjustApi. Types 1 to 7 reuse mAdjustSeekbar with a starting point of 0 and their own
     * icon; any other type shows the colour-effect panel.
     */
    private void setAdjustType(int type) {
        lastAdjustType = adjustType;
        adjustType = type;
        mTvAdjustName.setText(R.string.bq);
        if (adjustType == 1) {
            highlightButton(mAdjustButtons, 0);
            mAdjustSeekbar.getConfig()
                    .setMin(-100.0F)
                    .setMax(100.0F)
                    .setProgress(adjustApi.getBrightNess())
                    .setStartProgress(0.0F)
                    .setLeftBitmapRes(R.mipmap.ah)
                    .apply();
        } else if (adjustType == 2) {
            highlightButton(mAdjustButtons, 1);
            mAdjustSeekbar.getConfig()
                    .setMin(-100.0F)
                    .setMax(100.0F)
                    .setProgress(adjustApi.getContrast())
                    .setStartProgress(0.0F)
                    .setLeftBitmapRes(R.mipmap.ai)
                    .apply();
        } else if (adjustType == 3) {
            highlightButton(mAdjustButtons, 2);
            mAdjustSeekbar.getConfig()
                    .setMin(-100.0F)
                    .setMax(100.0F)
                    .setProgress(adjustApi.getSaturation())
                    .setStartProgress(0.0F)
                    .setLeftBitmapRes(R.mipmap.aq)
                    .apply();
        } else if (adjustType == 4) {
            // Sharpen and noise (type 7) run from 0 to 100; the other adjustments run from -100 to
            // 100.
            highlightButton(mAdjustButtons, 3);
            mAdjustSeekbar.getConfig()
                    .setMin(0.0F)
                    .setMax(100.0F)
                    .setProgress(adjustApi.getSharpen())
                    .setStartProgress(0.0F)
                    .setLeftBitmapRes(R.mipmap.ar)
                    .apply();
        } else if (adjustType == 5) {
            highlightButton(mAdjustButtons, 4);
            mAdjustSeekbar.getConfig()
                    .setMin(-100.0F)
                    .setMax(100.0F)
                    .setProgress(adjustApi.getWhitebalance())
                    .setStartProgress(0.0F)
                    .setLeftBitmapRes(R.mipmap.ax)
                    .apply();
        } else if (adjustType == 6) {
            highlightButton(mAdjustButtons, 5);
            mAdjustSeekbar.getConfig()
                    .setMin(-100.0F)
                    .setMax(100.0F)
                    .setProgress(adjustApi.getVignette())
                    .setStartProgress(0.0F)
                    .setLeftBitmapRes(R.mipmap.ay)
                    .apply();
        } else if (adjustType == 7) {
            highlightButton(mAdjustButtons, 6);
            mAdjustSeekbar.getConfig()
                    .setMin(0.0F)
                    .setMax(100.0F)
                    .setProgress(adjustApi.getNoise())
                    .setStartProgress(0.0F)
                    .setLeftBitmapRes(R.mipmap.an)
                    .apply();
        } else {
            highlightButton(mAdjustButtons, 7);
            // Intensity comes from the committed effect, but the colour comes from the edited
            // copy, which differs only while an unconfirmed change is pending.
            mEffectSeekbar.getConfig()
                    .setProgress(adjustApi.getEffectBean().getIntensity())
                    .setSecondaryColor(Color.parseColor(adjustApi.getEffectBeanEdit().getColor()))
                    .apply();
            mEffectList.smoothScrollToPosition(adjustApi.getEffectBean().getPosition());
            // The seekbar is shown only when the committed effect holds a colour; position 0 is
            // the "no colour" entry.
            if (adjustApi.getEffectBean().getPosition() != 0) {
                mEffectSeekbar.setVisibility(View.VISIBLE);
            } else {
                mEffectSeekbar.setVisibility(View.INVISIBLE);
            }
            mTvAdjustName.setText(R.string.bs);
            presenter.slideView(mEffectGroup, true);
        }
    }

    /**
     * Delivered on the main thread by EventBus, so the views can be touched directly. Receiving a
     * flare switches to flare mode and places the decoded flare image on the sticker view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFlare(FlareBean event) {
        editMode = 2;
        highlightButton(mEditButtons, editMode);
        presenter.slideViewPair(animatorSet, false, mFlareGroup, mTitleGroup);
        mFlareView.setVisibility(View.VISIBLE);
        // decodeFile returns null if the path cannot be decoded; that null goes to the flare view
        // as is.
        mFlareView.setFlareBitmap(BitmapFactory.decodeFile(event.getAbsPath()), event.getType());
        //光效是否需要弹广告
        if (event.isPaid()) {
            paidParentName = event.getParentPath();
            //光效广告失效时间
            if (System.currentTimeMillis() -
                    SharedPrefsUtils.getLong(this, paidParentName, 0L) >
                    86400000L && !rewardDialog.isShowing()) {
                // The popup is queued 500 ms later, anchored on the flare panel.
                mFlareGroup.postDelayed(() -> {
                    showFlareRewardAd();
                }, 500);
            }
        }
    }

    private void showFlareRewardAd() {
        rewardDialog.showPopupWindow(mFlareGroup);
    }

    /**
     * Leaves or steps back in the current mode. cancel true restores the state before the mode,
     * false commits it. A confirm is refused, with a shake, while the reward popup is still
     * showing.
     */
    private void exitCurrentMode(boolean cancel) {
        if (editMode == 0) {
            // With the filter seekbar open, only that seekbar is closed: cancel puts back the
            // saved intensity, confirm stores the new one; the filter mode itself stays.
            if (mFilterSeekbar.getVisibility() == View.VISIBLE) {
                presenter.slideView(mFilterSeekbar, false);
                if (cancel) {
                    showProgress(filterIntensity);
                } else {
                    // Example: progress 75 on a maximum of 100 stores 0.75, which a later cancel
                    // restores through showProgress.
                    filterIntensity = mFilterSeekbar.getProgress() / mFilterSeekbar.getMax();
                }
            } else {
                if (cancel) {
                    setFilterConfig(null);
                    rewardDialog.dismiss();
                } else {
                    if (rewardDialog.isShowing()) {
                        rewardDialog.shake();
                        return;
                    }
                    // Confirming bakes the filtered result into the GL view's image, so later
                    // modes start from it.
                    mGlSurfaceView.getResultBitmap(this::setFilterBitmap);
                }
                // Both outcomes uncheck all filters and bring the title bar back.
                clearFilterChecked();
                presenter.slideViewPair(animatorSet, true, mTitleGroup, mEditSaveGroup);
                filterAdapter.notifyDataSetChanged();
            }
        } else if (editMode == 1) {
            // Type 8 returns only from the effect panel to the adjustment used before it, and
            // adjust mode stays open.
            if (adjustType == 8) {
                setAdjustType(lastAdjustType);
                presenter.slideView(mEffectGroup, false);
                if (cancel) {
                    // The edited effect is replaced by the committed one, and the colour overlay
                    // is rebuilt from its colour using the same channel extraction as
                    // onEffectItemClick.
                    adjustApi.setEffectBeanEdit(adjustApi.getEffectBean());
                    selectEffectColor(adjustApi.getEffectBean().getPosition());
                    int color = Color.parseColor(adjustApi.getEffectBeanEdit().getColor());
                    int red = (color & 0x00FF0000) >> 16;
                    int green = (color & 0x0000FF00) >> 8;
                    int blue = (color & 0x000000FF);
                    int alpha = (color & 0xFF000000) >>> 24;
                    setFilterConfig(String.format(filterConfigTemplate, red, green, blue, alpha));
                    presenter.applyAdjustments(adjustApi, mGlSurfaceView);
                } else {
                    // After this the edited and committed effects are the same object until the
                    // next tap swaps in new values.
                    adjustApi.setEffectBean(adjustApi.getEffectBeanEdit());
                }
            } else {
                // Leaving adjust mode always resets adjustApi and selects "no colour"; only a
                // confirm keeps the look, by baking the rendered bitmap into the view.
                editMode = 0;
                highlightButton(mEditButtons, editMode);
                presenter.slideViewPair(animatorSet, true, mTitleGroup, mAdjustGroup);
                adjustApi.reset();
                selectEffectColor(0);
                if (cancel) {
                    setFilterConfig(String.format(filterConfigTemplate, 0, 0, 0, 0));
                } else {
                    mGlSurfaceView.getResultBitmap(this::setAdjustBitmap);
                }
            }
        } else if (editMode == 2) {
            // Cancelling drops the flare without touching the GL image.
            if (cancel) {
                rewardDialog.dismiss();
            } else {
                if (rewardDialog.isShowing()) {
                    rewardDialog.shake();
                    return;
                }
                // Confirming replaces the GL image with the flare view's composed bitmap.
                mGlSurfaceView.setImageBitmap(mFlareView.getResoultBitmap());
            }
            editMode = 0;
            highlightButton(mEditButtons, editMode);
            presenter.slideViewPair(animatorSet, true, mTitleGroup, mFlareGroup);
            mFlareView.setVisibility(View.INVISIBLE);
        } else if (editMode == 3) {
            editMode = 0;
            highlightButton(mEditButtons, editMode);
            presenter.slideViewPair(animatorSet, true, mTitleGroup, mCropGroup);
            // Only a confirm replaces the image with the crop view's result; both outcomes hide
            // the crop view and show the compare button again.
            if (!cancel) {
                mGlSurfaceView.setImageBitmap(mCropView.getResoultBitmap());
            }
            mCropView.setVisibility(View.INVISIBLE);
            mBtOriginal.setVisibility(View.VISIBLE);
        } else if (editMode == 4) {
            editMode = 0;
            highlightButton(mEditButtons, editMode);
            presenter.slideViewPair(animatorSet, true, mTitleGroup, mRotateGroup);
            // Only a confirm replaces the image with the rotate view's result.
            if (!cancel) {
                mGlSurfaceView.setImageBitmap(mRotateView.getResoultBitmap());
            }
            mRotateView.setVisibility(View.INVISIBLE);
        }
    }

    private void setFilterBitmap(Bitmap bitmap) {
        mGlSurfaceView.setImageBitmap(bitmap);
    }

    private void setAdjustBitmap(Bitmap bitmap) {
        mGlSurfaceView.setImageBitmap(bitmap);
    }

    /**
     * Unchecks every colour and checks the one at position; a negative position leaves all
     * unchecked. colorEntities must already be set by showColors.
     */
    private void selectEffectColor(int position) {
        for (ColorEntity colorEntity : colorEntities) {
            colorEntity.setChecked(false);
        }
        if (position >= 0) {
            colorEntities.get(position).setChecked(true);
        }
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Only the flags change; callers refresh the adapter themselves.
     */
    private void clearFilterChecked() {
        for (FilterBean filterBean : filterBeans) {
            filterBean.setChecked(false);
        }
    }

    //接口回调 切换滤镜--接口回调，显示当前滤镜
    @Override
    public void setFilterConfig(String config) {
        Log.e("jfy", "setFilterConfig:===== " + config);
        // Also called by the presenter; a null config is passed through to the GL view unchanged.
        mGlSurfaceView.setFilterWithConfig(config);
    }

    //接口回调 滤镜效果程度设置，以及其他调整设置时也会使用，传索引位置
    @Override
    public void applyAdjust(float progress, int index, boolean... useLookup) {
        Log.e("jfy", "setIntensityForIndex:===== " + progress + "====" + index);
        // The useLookup arguments are not read; only progress and index reach the GL view.
        mGlSurfaceView.setFilterIntensityForIndex(progress, index);
    }

    //接口回调
    @Override
    public void showProgress(float progress) {
        // The GL view takes a fraction while the seekbar uses 0 to 100: 0.75 sets the filter to
        // 0.75 and the seekbar to 75.
        mGlSurfaceView.setFilterIntensity(progress);
        mFilterSeekbar.setProgress(progress * 100);
    }

    //接口回调 展示调色列表，进行颜色替换
    @Override
    public void showColors(List<ColorEntity> colorEntities) {
        // Keeps the presenter's list so that the selection methods above change the same entries
        // that the adapter shows.
        this.colorEntities = colorEntities;
        colorAdapter.setNewData(colorEntities);
    }

    @Override
    public void onPictureSaved(String filePath) {
        // The presenter may report from another thread; runOnUiThread makes the start of the
        // activity happen on the main thread.
        runOnUiThread(() -> {
            openSuccessPage(filePath);
        });
    }

    private void openSuccessPage(String filePath) {
        Intent intent = new Intent(this, SuccessActivity.class);
        intent.putExtra("intent_key", filePath);
        // The transition name has to match the one mapped in the exit callback set in initData.
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                EditActivity.this, mGlSurfaceView, "sharedElements").toBundle());
    }

    //接口回调
    @Override
    public void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Returning false leaves the failure to Glide's normal handling. The loading indicator from
     * initData is hidden here as on success.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        hideLoading();
        return false;
    }

    //在加载完成时回调
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Glide can finish after the activity is gone; returning false then leaves the preview
        // target to Glide's default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.isDestroyed()) {
                return false;
            }
        } else {
            if (destroyed) {
                return false;
            }
        }
        // The cast assumes Glide produced a BitmapDrawable; the GL view gets the same bitmap that
        // the preview ImageView shows.
        mGlSurfaceView.setImageBitmap(((BitmapDrawable) resource).getBitmap());
        //从入口直接进入调色
        if (TextUtils.equals(entryMode, "effect")) {
            // Effect entry opens adjust mode directly on type 8. setAdjustType records the
            // starting type 1 as lastAdjustType, so leaving the effect panel lands on brightness.
            editMode = 1;
            highlightButton(mEditButtons, editMode);
            presenter.slideViewPair(animatorSet, false, mAdjustGroup, mTitleGroup);
            setAdjustType(8);
            setFilterConfig(String.format(filterConfigTemplate, 0, 0, 0, 0));
            //光效入口
        } else if (TextUtils.equals(entryMode, "flare")) {
            // Flare entry captures the rendered picture and opens FlareActivity straight away.
            mGlSurfaceView.getResultBitmap(this::setFlareBitmapAndOpen);
        }
        hideLoading();
        // Returning false lets Glide also put the drawable into mOriginalPicture, which serves as
        // the hold-to-compare preview.
        return false;
    }

    private void setFlareBitmapAndOpen(Bitmap bitmap) {
        mFlareView.setBitmapPicture(bitmap);
        openActivity(FlareActivity.class);
    }

    /**
     * Only changes made by the user's hand act on the image; programmatic setProgress calls return
     * at once.
     */
    @Override
    public void onProgressChanged(MySeekBar seekBar, int value, float progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (seekBar == mFilterSeekbar) {
            // Example: a filter seekbar at 50 sets the filter intensity to 0.5.
            mGlSurfaceView.setFilterIntensity(progress / 100f);
        } else if (seekBar == mEffectSeekbar || seekBar == mAdjustSeekbar) {
            // The effect seekbar is only visible while adjustType is 8, so the presenter receives
            // the right type for whichever of the two seekbars moved.
            presenter.applyAdjustment(adjustApi, adjustType, value);
        } else if (seekBar == mFlareSeekbar) {
            mFlareView.setProgressBar(progress);
        } else if (seekBar == mRotateSeekbar) {
            mRotateView.setProgressBar(progress);
        }
    }

    @Override
    public void onPause() {
        RewardedAds.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        RewardedAds.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases everything tied to this activity: the ad, the EventBus registration from
        // initData, the texture loader set in setupListeners, the flare bitmaps and any running
        // panel animation.
        RewardedAds.destroy();
        EventBus.getDefault().unregister(this);
        CGENativeLibrary.setLoadImageCallback(null, null);
        mFlareView.recycleBitmaps();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A visible title bar means no mode panel is open; otherwise back acts as cancel for the
        // current mode.
        if (mTitleGroup.getVisibility() == View.VISIBLE) {
            //编辑过时弹窗确认退出
            if (hasEdited) {
                // After a confirmed edit, leaving needs the popup's confirm button; the other
                // button only closes the popup.
                QuickPopupBuilder.with(getContext())
                        .contentView(R.layout.b3)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                .withClick(R.id.ki, v -> onLeaveConfirmed(v), true)
                                .withClick(R.id.kh, null, true)
                        ).show();
            } else {
                rewardDialog.dismiss(false);
                super.onBackPressed();
            }
        } else {
            exitCurrentMode(true);
        }
    }

    /**
     * Calls the superclass method so the override above is bypassed and the prompt is not shown
     * again.
     */
    private void onLeaveConfirmed(View view) {
        rewardDialog.dismiss(false);
        super.onBackPressed();
    }
}
