/*
 * Lets the user pick pictures from storage grouped by folder. A tap either opens one picture in
 * the editor or, in SPLICE mode, adds it to a horizontal strip of up to nine pictures before the
 * long-splice screen opens. The presenter loads pictures and calls back showPictureGroups with a
 * folder-to-pictures map. The activity sorts them and builds an all-pictures list plus one cover
 * entry per folder, with a synthetic "all" entry first, then feeds the grid and the folder popup.
 * Picking a folder in the popup swaps the grid data from directoryMap. In SPLICE mode,
 * splicePictures is shared with spliceAdapter, and every add or remove redraws the strip through
 * its constraint set.
 */
package com.camera.photofilters.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.adapter.PictureSelectAdapter;
import com.camera.photofilters.adapter.recycler.PictureRecyclerAdapter;
import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.PictureEntity;
import com.camera.photofilters.contract.MapPictureContract;
import com.camera.photofilters.presenter.PicturePresenter;
import com.camera.photofilters.ui.dialog.popup.DirectoryPopup;
import com.camera.photofilters.utils.ads.AdCallback;
import com.camera.photofilters.utils.ads.AdHelper;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.camera.photofilters.widget.GridDividerDecoration;
import com.camera.photofilters.widget.SmoothLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class PictureSelectActivity extends BaseActivity<PicturePresenter> implements MapPictureContract.MapPictureView, DirectoryPopup.DirectorySelectListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.e0)
    ImageView mArrow;
    @BindView(R.id.e1)
    ImageView mBack;
    @BindView(R.id.i3)
    RecyclerView mPictureList;
    @BindView(R.id.dg)
    ConstraintLayout mSpliceGroup;
    @BindView(R.id.h7)
    ProgressBar mProgressBar;
    @BindView(R.id.i5)
    RecyclerView mSpliceList;
    @BindView(R.id.kt)
    TextView mPathName;

    /**
     * Read from the intent in initListeners. Only the value SPLICE enables the strip; any other
     * value, including null, means single pick.
     */
    private String mode;
    private PictureSelectAdapter pictureAdapter;

    private DirectoryPopup folderPopup;
    /**
     * These three stay null until showPictureGroups runs with at least one folder;
     * toggleFolderPopup checks folderPictures for that.
     */
    private Map<String, ArrayList<PictureEntity>> directoryMap;
    private ArrayList<PictureEntity> folderPictures, allPictures;
    /**
     * Time of the last accepted or rejected grid tap, used to drop taps that come less than 80 ms
     * apart.
     */
    private long lastClickTime;

    /**
     * The same list instance the strip adapter reads and changes; it is created only in SPLICE
     * mode and is null otherwise.
     */
    private ArrayList<PictureEntity> splicePictures;
    /**
     * A copy of mSpliceGroup's child constraints. updateSpliceLayout edits visibilities on it and
     * reapplies it to the group.
     */
    private ConstraintSet spliceConstraintSet;
    private PictureRecyclerAdapter spliceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {
        mode = getIntent().getStringExtra("intent_key");
        if (TextUtils.equals(mode, "SPLICE")) {
            initSpliceStrip();
        }
        GridDividerDecoration decoration = new GridDividerDecoration.GridDividerBuilder(this).setColorRes(R.color.ah).setIncludeEdge(false).setSpacingRes(R.dimen.j6).setDividerHeightRes(R.dimen.j6).build();
        // Four columns of thumbnails.
        mPictureList.setLayoutManager(new GridLayoutManager(this, 4));
        mPictureList.addItemDecoration(decoration);

        pictureAdapter = new PictureSelectAdapter(R.layout.bs, null);
        mPictureList.setAdapter(pictureAdapter);
        ((DefaultItemAnimator) mPictureList.getItemAnimator()).setSupportsChangeAnimations(false);
        folderPopup = new DirectoryPopup(this);
        folderPopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        folderPopup.setAlignBackground(true);
        initAdAndListeners();
    }

    private void initSpliceStrip() {
        spliceConstraintSet = new ConstraintSet();
        // Captures the group's constraints as laid out; later visibility changes go through this
        // copy.
        spliceConstraintSet.clone(mSpliceGroup);
        mSpliceGroup.setVisibility(View.VISIBLE);

        splicePictures = new ArrayList<>();
        SmoothLayoutManager manager = new SmoothLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSpliceList.setLayoutManager(manager);
        spliceAdapter = new PictureRecyclerAdapter(this, splicePictures);
        mSpliceList.setAdapter(spliceAdapter);
        // Removing a picture from the strip recomputes which strip views are visible.
        spliceAdapter.setOnRemoveListener(this::updateSpliceLayout);
    }

    @Override
    protected void initData() {
        InterstitialAds.showMainAd();
        presenter.loadPictures();
    }

    private void initAdAndListeners() {
        // The native ad dialog shows only once the ad switch entity has loaded and enables it for
        // this screen.
        if (BaseApp.getInstance().getAdSwitchEntity() != null) {
            if (BaseApp.getInstance().getAdSwitchEntity().isPicture_native()) {
                AdHelper.showDialog(this, "YOUR_NATIVE_AD_PLACEMENT_ID", R.layout.bz, new AdCallback() {
                });
            }
        }
        pictureAdapter.setOnItemClickListener(this);
        folderPopup.setListener(this);
        // When the popup closes, the arrow rotates back to 0 degrees, undoing the 180-degree turn
        // from toggleFolderPopup.
        folderPopup.setOnDismissListener(new razerdp.basepopup.BasePopupWindow.OnDismissListener() {
            @Override
            public boolean onBeforeDismiss() {
                mArrow.animate().setDuration(500).rotation(0f).start();
                return super.onBeforeDismiss();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    @OnClick({R.id.e1, R.id.e0, R.id.kt, R.id.b_})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.b_:
                // Passes the whole strip list and forwards intent_key2 unchanged to the
                // long-splice screen.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("intent_key", splicePictures);
                bundle.putString("intent_key2", getIntent().getStringExtra("intent_key2"));
                openActivityWithBundle(LongSpliceActivity.class, bundle);
                break;
            case R.id.e1:
                onBackPressed();
                break;
            case R.id.e0:
            case R.id.kt:
                toggleFolderPopup(true);
                break;
        }
    }

    @Override
    public void showPictureGroups(Map<String, ArrayList<PictureEntity>> directoryMap) {
        Object[] folders = directoryMap.keySet().toArray();
        // With an empty map the method returns early, leaving folderPictures null so the popup
        // never opens.
        if (folders.length == 0) return;
        allPictures = new ArrayList<>();
        folderPictures = new ArrayList<>();
        ArrayList<PictureEntity> list;
        for (Object folder : folders) {
            list = directoryMap.get(folder);
            // Each folder is sorted first so its head becomes that folder's cover, and the cover
            // carries the folder's picture count.
            presenter.sortPictures(list, true);
            allPictures.addAll(list);
            folderPictures.add(list.get(0).setParentNum(list.size()));
        }
        // Sorted again, because folder lists that are each sorted and then joined are not sorted
        // overall.
        presenter.sortPictures(allPictures, true);
        // The synthetic "all" entry takes the first picture after the full sort as its cover and
        // the total as its count; for example, folders of 3 and 5 give 8. It is marked checked.
        PictureEntity entity = new PictureEntity();
        entity.setPath(allPictures.get(0).getPath());
        entity.setParentNum(allPictures.size()).setDirectoryChecked(true);
        entity.setName(getString(R.string.d6));
        // Added first, so it stays first when a folder has as many pictures (the sort is stable).
        folderPictures.add(0, entity);
        presenter.sortPictures(folderPictures, false);

        // Kept so onDirectorySelected can look folders up by bucket path.
        this.directoryMap = directoryMap;
        showPictures(allPictures);
        folderPopup.setPictures(folderPictures);
    }

    /**
     * Replaces the grid's data with the given list.
     */
    public void showPictures(ArrayList<PictureEntity> pictures) {
        pictureAdapter.setNewData(pictures);
    }

    /**
     * Only opening is handled, and a false argument does nothing. The popup is anchored to
     * mPathName.
     */
    public void toggleFolderPopup(boolean open) {
        if (folderPictures == null) return;
        if (open) {
            mArrow.animate().setDuration(500).rotation(180f).start();
            folderPopup.showPopupWindow(mPathName);
        }
    }

    @Override
    public void setEmpty(boolean isEmpty) {
        // INVISIBLE rather than GONE keeps the list's space in the layout.
        if (isEmpty) {
            mPictureList.setVisibility(View.INVISIBLE);
        } else {
            mPictureList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks one of three states by strip size. With 0 pictures only l6 shows. With 1 the strip
     * shows but b_ stays hidden. With 2 or more both show, so splicing needs at least two
     * pictures. beginDelayedTransition before applyTo animates the change.
     */
    private void updateSpliceLayout() {
        TransitionManager.beginDelayedTransition(mSpliceGroup);
        if (splicePictures.size() == 0) {
            spliceConstraintSet.setVisibility(R.id.l6, View.VISIBLE);
            spliceConstraintSet.setVisibility(R.id.i5, View.INVISIBLE);
            spliceConstraintSet.setVisibility(R.id.b_, View.INVISIBLE);
        } else if (splicePictures.size() == 1) {
            spliceConstraintSet.setVisibility(R.id.l6, View.INVISIBLE);
            spliceConstraintSet.setVisibility(R.id.i5, View.VISIBLE);
            spliceConstraintSet.setVisibility(R.id.b_, View.INVISIBLE);
        } else {
            spliceConstraintSet.setVisibility(R.id.l6, View.INVISIBLE);
            spliceConstraintSet.setVisibility(R.id.i5, View.VISIBLE);
            spliceConstraintSet.setVisibility(R.id.b_, View.VISIBLE);
        }
        spliceConstraintSet.applyTo(mSpliceGroup);
    }

    //Item Click==========================================================================================================================================================================
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap within 80 ms of the previous one is dropped and still resets the timer. For
        // example, taps at 0, 50 and 100 ms: the one at 50 is dropped, and the one at 100 is also
        // dropped, since 100 - 50 = 50 < 80.
        if (System.currentTimeMillis() - lastClickTime < 80) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        PictureEntity entity = (PictureEntity) adapter.getData().get(position);
        //先验证图片的可用性
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, without pixels; a width of 0 means the file could not be read,
        // so the tap is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(entity.getPath(), options);
        if (options.outWidth == 0) return;
        // The ratio uses integer division, so 3000x500 gives 6 and is refused, while 2900x500
        // gives 5 and passes.
        if (options.outHeight / options.outWidth > 5) {
            showMessage(getString(R.string.d8));
            return;
        }
        if (TextUtils.equals(mode, "SPLICE")) {
            // The strip is capped at nine pictures.
            if (splicePictures.size() >= 9) {
                showMessage(getString(R.string.e3));
                return;
            }
            try {
                // Any running scroll is stopped before adding, then the strip scrolls to the new
                // last item. Exceptions here are swallowed, and the layout update below still
                // runs.
                mSpliceList.stopScroll();
                spliceAdapter.addPicture(entity);
                mSpliceList.smoothScrollToPosition(splicePictures.size() - 1);

            } catch (Exception ignored) {
            }
            updateSpliceLayout();
        } else {
            // Outside SPLICE mode, the editor opens with this picture's path, and intent_key2 is
            // passed through.
            Bundle bundle = new Bundle();
            bundle.putString("intent_key", entity.getPath());
            bundle.putString("intent_key2", getIntent().getStringExtra("intent_key2"));
            openActivityWithBundle(EditActivity.class, bundle);
        }
    }

    //Popup回调==========================================================================================================================================================================
    @Override
    public void onDirectorySelected(boolean selectedAll, PictureEntity entity) {
        // The "all" entry reuses allPictures. Any other entry looks up its bucket path in
        // directoryMap and titles the bar with the path's last segment; for example,
        // /sdcard/DCIM/Camera shows Camera.
        if (selectedAll) {
            pictureAdapter.setNewData(allPictures);
            mPathName.setText(R.string.d6);
        } else {
            pictureAdapter.setNewData(directoryMap.get(entity.getBucket_path()));
            mPathName.setText(new File(entity.getBucket_path()).getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running arrow rotation before teardown.
        mArrow.animate().cancel();
        AdHelper.showPlaceholder();
        super.onDestroy();
    }
}
