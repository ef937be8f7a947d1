/*
 * Drives an editing screen that stacks the caller's images into one long picture in SpliceLongView
 * and lets the user restyle its background, spacing and corner radius. initListeners builds three
 * horizontal lists (colors, pattern groups, patterns of one group) and a shake popup, and initData
 * hands the image list to the view and asks the presenter for patterns, which come back through
 * showPattern. Each color or pattern pick is written into editedSplice and drawn at once;
 * confirming copies it into currentSplice, and cancelling copies currentSplice back and redraws
 * it. A paid pattern from a group not unlocked within the last day raises the popup, which blocks
 * confirming until its rewarded callback dismisses it or the edit is cancelled. Saving goes
 * through the presenter, whose onPictureSaved callback opens SuccessActivity.
 */
package com.camera.photofilters.ui;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.adapter.ColorListAdapter;
import com.camera.photofilters.adapter.PatternBeanAdapter;
import com.camera.photofilters.adapter.PatternGroupAdapter;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.ColorEntity;
import com.camera.photofilters.bean.PatternEntity;
import com.camera.photofilters.bean.api.PatternBean;
import com.camera.photofilters.bean.api.SpliceBean;
import com.camera.photofilters.contract.PatternContract;
import com.camera.photofilters.presenter.PatternPresenter;
import com.camera.photofilters.ui.dialog.popup.ShakePopup;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.camera.photofilters.utils.ads.RewardedAds;
import com.camera.photofilters.utils.SharedPrefsUtils;
import com.camera.photofilters.widget.FilterDividerDecoration;
import com.camera.photofilters.widget.MySeekBar;
import com.camera.photofilters.widget.edit.SpliceLongView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class LongSpliceActivity extends BaseActivity<PatternPresenter> implements PatternContract.PatternView,
        MySeekBar.OnProgressChangedListener {

    @BindView(R.id.i2)
    RecyclerView mRecPatternGroup;
    @BindView(R.id.i1)
    RecyclerView mRecPatternBean;
    @BindView(R.id.hu)
    RecyclerView mRecColorBean;
    @BindView(R.id.g_)
    MySeekBar mMarginseekbar;
    @BindView(R.id.gy)
    MySeekBar mPaddingseekbar;
    @BindView(R.id.h_)
    MySeekBar mRadiusseekbar;
    /**
     * Visible while no edit panel is open; onBackPressed checks its visibility to choose between
     * leaving the screen and cancelling the edit.
     */
    @BindView(R.id.bu)
    ConstraintLayout mTitleGroup;
    /**
     * Panel holding either the color list or the pattern list; presenter.animateViews swaps it
     * with mTitleGroup in both directions.
     */
    @BindView(R.id.bs)
    ConstraintLayout mPatternItemGroup;
    @BindView(R.id.ks)
    TextView mPatternGroupName;
    @BindView(R.id.f_)
    ImageView mEditShrink;
    @BindView(R.id.eq)
    ImageView mEditPattern;
    @BindView(R.id.j3)
    SpliceLongView mSpliceView;
    /**
     * Holds the up and down arrows; shown only while SpliceLongView reports a selected image
     * through onSelected.
     */
    @BindView(R.id.fv)
    LinearLayout mBitmapScrollGroup;
    @BindView(R.id.f9)
    ImageView mScrollUp;
    @BindView(R.id.f8)
    ImageView mScrollDown;
    @BindView(R.id.h7)
    ProgressBar mProgressBar;
    @BindView(R.id.br)
    ConstraintLayout mSeekbarGroup;

    private PatternGroupAdapter patternGroupAdapter;
    private PatternBeanAdapter patternBeanAdapter;
    private ColorListAdapter colorAdapter;

    /**
     * One set is shared by every presenter animation call, and it is cancelled in onDestroy.
     */
    private AnimatorSet animatorSet;
    /**
     * Group path of the last paid pattern clicked; it is the SharedPrefsUtils key read for the
     * unlock time and the value passed to RewardedAds.showAd.
     */
    private String pendingPatternPath;
    /**
     * Set to true when an edit is confirmed and not reset anywhere here, so from then on back asks
     * for confirmation before leaving.
     */
    private boolean hasEdited;

    /**
     * Last confirmed background: either a color (isColor true, colorRes) or a pattern file
     * (bitmapPath).
     */
    private SpliceBean currentSplice;
    /**
     * Working copy that color and pattern picks write into; it only reaches currentSplice through
     * the confirm path of applyOrRevertEdit.
     */
    private SpliceBean editedSplice;

    private ShakePopup adDialog;
    /**
     * Result of the last RewardedAds.showAd call; false means the video could not play yet and
     * loading is shown.
     */
    private boolean adShown;

    /**
     * Both SpliceBean fields are created here, before any lifecycle method, so the click and
     * presenter callbacks can write to them without null checks.
     */
    public LongSpliceActivity() {
        animatorSet = new AnimatorSet();
        currentSplice = new SpliceBean();
        editedSplice = new SpliceBean();
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
        InterstitialAds.loadSuccessAd(this);
        mRecColorBean.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorListAdapter(true);
        colorAdapter.bindToRecyclerView(mRecColorBean);

        mRecPatternBean.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        patternBeanAdapter = new PatternBeanAdapter();
        patternBeanAdapter.bindToRecyclerView(mRecPatternBean);

        mRecPatternGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        patternGroupAdapter = new PatternGroupAdapter();
        // The header is the first item of the group list and opens the color panel instead of a
        // pattern group.
        View header = View.inflate(this, R.layout.b_, null);
        header.setOnClickListener(this::showColorPanel);
        patternGroupAdapter.addHeaderView(header, 0, 0);
        mRecPatternGroup.addItemDecoration(new FilterDividerDecoration.FilterDividerBuilder(this)
                .setSpacing(R.dimen.lm).setColorRes(R.color.e0)
                .setSkipFirst(false).setIncludeLast(true).build());
        patternGroupAdapter.bindToRecyclerView(mRecPatternGroup);

        // The popup sits at the top and ignores outside touches and back presses, so it closes
        // only through its own buttons or a dismiss call in this class.
        adDialog = new ShakePopup(this);
        adDialog.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL).setOffsetY(0).setAllowDismissWhenTouchOutside(false).setBackPressEnable(false);

        // Must stay after the adapters and adDialog are created above, since setupListeners attaches
        // listeners to them.
        setupListeners();
    }

    /**
     * The pattern list is made INVISIBLE rather than GONE, so it keeps its space in the shared
     * panel; the panel then replaces the title group.
     */
    private void showColorPanel(View view) {
        mRecColorBean.setVisibility(View.VISIBLE);
        mRecPatternBean.setVisibility(View.INVISIBLE);
        mPatternGroupName.setText(R.string.ct);
        presenter.animateViews(animatorSet, false, mPatternItemGroup, mTitleGroup);
    }

    @Override
    protected void initData() {
        RewardedAds.loadAd(true, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // On leaving for SuccessActivity, only mSpliceView is mapped as a shared element, under
        // the name "sharedElements" that openSuccessPage also passes to
        // makeSceneTransitionAnimation.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                sharedElements.clear();
                names.clear();
                sharedElements.put("sharedElements", mSpliceView);
            }
        });
        // The list from the starting intent goes unchecked straight to setBitmaps below.
        ArrayList patchList = getIntent().getParcelableArrayListExtra("intent_key");
        // When the caller passes "pattern", the screen starts with the same animateSlideIn call
        // that the R.id.f_ button runs.
        if (TextUtils.equals("pattern", getIntent().getStringExtra("intent_key2"))) {
            presenter.animateSlideIn(animatorSet, mSeekbarGroup, mRecPatternGroup);
        }
        // The loaded groups and colors arrive later through showPattern.
        presenter.loadPatterns();
        mSpliceView.setBitmaps(patchList);
    }

    /**
     * Called once, from initListeners, after every object it attaches to exists.
     */
    private void setupListeners() {
        colorAdapter.setOnItemClickListener(this::onColorItemClick);
        patternGroupAdapter.setOnItemClickListener(this::onPatternGroupItemClick);
        patternBeanAdapter.setOnItemClickListener(this::onPatternItemClick);

        mSpliceView.setSpliceBitmapListener(new SpliceLongView.SpliceListener() {
            @Override
            public void onLoaded() {
                // Once destroyed is set the views are left alone; otherwise the progress bar is
                // hidden through runOnUiThread, whatever thread reports the load.
                if (destroyed) {
                    return;
                }
                runOnUiThread(this::hideProgress);
            }

            @Override
            public void onSelected(final int currentIndex, int maxSize) {
                // -1 hides the arrows. Index 0 disables up and the last index disables down; a
                // middle index enables both.
                if (currentIndex != -1) {
                    if (currentIndex == 0) {
                        mScrollUp.setAlpha(0.3f);
                        mScrollUp.setClickable(false);
                        mScrollDown.setAlpha(1f);
                        mScrollDown.setClickable(true);
                    } else {
                        // For maxSize 4: index 3 dims down to 0.3 and enables up, while index 1 or
                        // 2 enables both arrows.
                        if (currentIndex == maxSize - 1) {
                            mScrollDown.setAlpha(0.3f);
                            mScrollDown.setClickable(false);
                            mScrollUp.setAlpha(1f);
                            mScrollUp.setClickable(true);
                        } else {
                            mScrollUp.setAlpha(1f);
                            mScrollUp.setClickable(true);
                            mScrollDown.setAlpha(1f);
                            mScrollDown.setClickable(true);
                        }
                    }
                    mBitmapScrollGroup.setVisibility(View.VISIBLE);
                } else {
                    mBitmapScrollGroup.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError() {
                // A load error leaves through onBackPressed, which may still show the leave popup
                // or just cancel an open edit instead.
                onBackPressed();
            }

            private void hideProgress() {
                mProgressBar.setVisibility(View.GONE);
            }
        });

        adDialog.setListener(new ShakePopup.ShakeListener() {
            @Override
            public void onConfirm() {
                // The show attempt is logged before RewardedAds is asked to play the video for
                // pendingPatternPath.
                InterstitialAds.logEventWithValue(LongSpliceActivity.this, "广告调用展示", "拼接激励视频调用展示");
                adShown = RewardedAds.showAd(pendingPatternPath, new RewardedAds.RewardCallback() {
                    @Override
                    public void onReady() {
                        // Clears the loading that was shown when the video was not ready at the
                        // first call.
                        hideLoading();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // On failure a message is shown and loading cleared, but the popup stays
                        // open, so confirming stays blocked.
                        showMessage(getString(R.string.cn));
                        hideLoading();
                    }

                    @Override
                    public void onRewarded() {
                        // Dismissing the popup here is what lets the next confirm in
                        // applyOrRevertEdit go through.
                        showMessage(getString(R.string.ag));
                        adDialog.dismiss();
                    }
                });
                // the video is not ready yet, wait for it to load
                if (!adShown) {
                    showLoading();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the popup cancels the edit, the same as the R.id.er (Cancel) button.
                applyOrRevertEdit(true);
            }
        });

        // All three bars report to this activity; onProgressChanged tells them apart by identity.
        mMarginseekbar.setProgressListener(this);
        mPaddingseekbar.setProgressListener(this);
        mRadiusseekbar.setProgressListener(this);
    }

    /**
     * While the view is still in its default state, margin is first set to 35 on both the bar and
     * the view so the two stay in step.
     */
    private void onColorItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mSpliceView.isDefaultState()) {
            final float scaleProgress = 35f;
            mMarginseekbar.setProgress(scaleProgress);
            mSpliceView.setScaleProgress(scaleProgress);
        }
        String color = colorAdapter.getData().get(position).getColor();
        // Only editedSplice changes; currentSplice keeps the confirmed state until R.id.es
        // confirms.
        editedSplice.setColor(true);
        editedSplice.setColorRes(color);
        mSpliceView.setBackgColor(color);
    }

    private void onPatternGroupItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The group path is kept in the adapter for loadPattern and for the paid check in
        // onPatternItemClick.
        patternBeanAdapter.setGroupPath(patternGroupAdapter.getData().get(position).getPath());
        patternBeanAdapter.setNewData(patternGroupAdapter.getData().get(position).getList());
        mRecColorBean.setVisibility(View.INVISIBLE);
        mRecPatternBean.setVisibility(View.VISIBLE);
        mPatternGroupName.setText(patternGroupAdapter.getData().get(position).getName());
        presenter.animateViews(animatorSet, false, mPatternItemGroup, mTitleGroup);
    }

    private void onPatternItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mSpliceView.isDefaultState()) {
            final float scaleProgress = 35f;
            mMarginseekbar.setProgress(scaleProgress);
            mSpliceView.setScaleProgress(scaleProgress);
        }
        // The pattern is requested before the paid check, so it is applied whether or not the
        // popup then appears.
        presenter.loadPattern(patternBeanAdapter.getGroupPath(), patternBeanAdapter.getData().get(position));
        if (((PatternBean) patternBeanAdapter.getData().get(position)).isPaid()) {
            // With no stored unlock time the default 0 makes the elapsed time far larger than 24 *
            // 3600 * 1000 = 86,400,000 ms, so a group never unlocked shows the popup.
            pendingPatternPath = patternBeanAdapter.getGroupPath();
            // a paid group stays unlocked for one day after it was last unlocked
            if ((System.currentTimeMillis() - SharedPrefsUtils.getLong(this, pendingPatternPath, 0)) > 24 * 3600 * 1000) {
                // An already showing popup is left as it is rather than shown again.
                if (!adDialog.isShowing()) {
                    adDialog.showPopupWindow(mRecPatternBean);
                }
            } else {
                // Within the day, or for a free pattern below, a popup left from an earlier paid
                // pick is closed, so confirming is no longer blocked.
                adDialog.dismiss();
            }
        } else {
            adDialog.dismiss();
        }
    }

    /**
     * These ids must match the click bindings in LongSpliceActivity_ViewBinding, which route each
     * of these taps here.
     */
    @OnClick({R.id.f8, R.id.f9, R.id.eq, R.id.f_, R.id.er, R.id.es, R.id.fd, R.id.fh})
    public void clickView(final View view) {
        switch (view.getId()) {
            case R.id.fh:
                // The presenter saves the composed bitmap; onPictureSaved is the callback that then
                // opens SuccessActivity.
                presenter.saveBitmap(mSpliceView.getResultBitmap());
                break;
            case R.id.f8:
                mSpliceView.moveDown();
                break;
            case R.id.f9:
                mSpliceView.moveUp();
                break;
            case R.id.f_:
                // R.id.f_ and R.id.eq call animateSlideIn with the two groups in opposite order
                // and dim the other button to 0.3, so the bright button marks the chosen group.
                presenter.animateSlideIn(animatorSet, mSeekbarGroup, mRecPatternGroup);
                mEditPattern.setAlpha(0.3f);
                mEditShrink.setAlpha(1f);
                break;
            case R.id.eq:
                presenter.animateSlideIn(animatorSet, mRecPatternGroup, mSeekbarGroup);
                mEditShrink.setAlpha(0.3f);
                mEditPattern.setAlpha(1f);
                break;
            case R.id.er:
                applyOrRevertEdit(true);
                break;
            case R.id.es:
                // hasEdited is set even when the popup then blocks the confirm and nothing is
                // kept.
                hasEdited = true;
                applyOrRevertEdit(false);
                break;
            case R.id.fd:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * true cancels the edit: currentSplice is copied back into editedSplice and drawn. false keeps
     * it: currentSplice is set from editedSplice. Both paths end by swapping the title group back
     * in, except the early return below.
     */
    private void applyOrRevertEdit(boolean cancel) {
        if (cancel) {
            adDialog.dismiss();
            try {
                // On CloneNotSupportedException the trace is printed and editedSplice keeps its
                // previous value.
                editedSplice = (SpliceBean) currentSplice.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Redraws the confirmed background, undoing any preview made since the last confirm.
            if (currentSplice.isColor()) {
                mSpliceView.setBackgColor(currentSplice.getColorRes());
            } else {
                mSpliceView.setBackgBitmap(currentSplice.getBitmapPath());
            }
        } else {
            // While adDialog.isShowing() is true, keeping the edit only calls adDialog.shake() and leaves
            // state and panels untouched.
            if (adDialog.isShowing()) {
                adDialog.shake();
                return;
            }
            try {
                // On CloneNotSupportedException currentSplice keeps its previous value and only
                // the trace is printed.
                currentSplice = (SpliceBean) editedSplice.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // When the confirmed background is a pattern, every color entry is unchecked so the
            // color list shows no selection.
            if (!currentSplice.isColor()) {
                for (ColorEntity color : colorAdapter.getData()) {
                    color.setChecked(false);
                }
                colorAdapter.notifyDataSetChanged();
            }
        }
        // Passing true with the groups in swapped order reverses the animateViews(false, ...)
        // calls in showColorPanel and onPatternGroupItemClick.
        presenter.animateViews(animatorSet, true, mTitleGroup, mPatternItemGroup);
    }

    @Override
    public void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPattern(PatternEntity entity) {
        patternGroupAdapter.setNewData(entity.getPattern());
        colorAdapter.setNewData(entity.getColor());
    }

    @Override
    public void addPattern(String filePath, PatternBean bean) {
        editedSplice.setColor(false);
        editedSplice.setBitmapPath(filePath);
        mSpliceView.setBackgBitmap(filePath);
    }

    @Override
    public void onPictureSaved(String filePath) {
        runOnUiThread(() -> openSuccessPage(filePath));
    }

    private void openSuccessPage(String filePath) {
        // The saved path travels under "intent_key", and mSpliceView animates into the next screen
        // as the shared element "sharedElements".
        Intent intent = new Intent(this, SuccessActivity.class);
        intent.putExtra("intent_key", filePath);
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, mSpliceView,
                "sharedElements").toBundle());
    }

    @Override
    public void onProgressChanged(MySeekBar seekBar, int seek, float percent, boolean fromUser) {
        if (seekBar == mMarginseekbar) {
            mSpliceView.setScaleProgress(percent);
        } else if (seekBar == mPaddingseekbar) {
            mSpliceView.setPaddingProgress(percent);
        } else {
            mSpliceView.setRadiusProgress(percent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ag;
    }

    @Override
    protected void onResume() {
        // RewardedAds is paused and resumed along with the activity.
        RewardedAds.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        RewardedAds.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel so no cancel or end callback runs on the closing
        // activity; mSpliceView is recycled before super.onDestroy while it is still bound.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        RewardedAds.destroy();
        mSpliceView.recycle();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the title group showing, back leaves the screen (after confirmation once
        // hasEdited is set). With an edit panel open, it cancels the edit and closes the panel
        // instead.
        if (mTitleGroup.getVisibility() == View.VISIBLE) {
            if (hasEdited) {
                // R.id.ki runs onLeaveConfirmed; R.id.kh has no action.
                QuickPopupBuilder.with(getContext()).contentView(R.layout.b3)
                        .config(new QuickPopupConfig().gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                .withClick(R.id.ki, this::onLeaveConfirmed, true)
                                .withClick(R.id.kh, null, true)).show();
            } else {
                adDialog.dismiss(false);
                super.onBackPressed();
            }
        } else {
            applyOrRevertEdit(true);
        }
    }

    /**
     * Same exit as the unedited branch of onBackPressed: closes the popup, then runs the base back
     * handling, skipping this class's override.
     */
    private void onLeaveConfirmed(View v) {
        adDialog.dismiss(false);
        super.onBackPressed();
    }
}
