/*
 * Lists the user's saved pictures and opens one at full size with a shared-element transition.
 * initListeners puts an empty adapter on a vertical list. initData shows an ad, installs the exit
 * transition callback and asks the presenter to load pictures; setEmpty and showPictures receive
 * the outcome. Tapping an item records its position, so the callback can pick the matching view
 * when the transition is mapped.
 */
package com.camera.photofilters.ui;

import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.adapter.MinePictureAdapter;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.PictureEntity;
import com.camera.photofilters.contract.PictureContract;
import com.camera.photofilters.presenter.CamdakPicturePresenter;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MinePictureActivity extends BaseActivity<CamdakPicturePresenter> implements PictureContract.PictureView {

    @BindView(R.id.h7)
    ProgressBar mProgressBar;
    @BindView(R.id.i0)
    RecyclerView mMinePicture;

    /**
     * Position of the last tapped item; the exit shared-element callback reads it.
     */
    private int clickedPosition;
    private MinePictureAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    protected void initViews() {
        component.inject(this);
    }

    @Override
    protected void initListeners() {

        mMinePicture.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; showPictures fills it later.
        adapter = new MinePictureAdapter(null);
        adapter.bindToRecyclerView(mMinePicture);

        initItemClickListener();
    }

    @Override
    protected void initData() {

        InterstitialAds.showMainAd();

        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Both collections are emptied so that only the tapped item's picture view takes
                // part, under the name openBigPicture passes.
                sharedElements.clear();
                names.clear();
                View pictureView = adapter.getViewByPosition(clickedPosition, R.id.eu);
                // If that row has scrolled away or been recycled, no view is found and nothing is
                // shared.
                if (pictureView != null) {
                    sharedElements.put("sharedElements", pictureView);
                }
            }
        });


        presenter.loadPictures();
    }

    private void initItemClickListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> openBigPicture(adapter, view, position));
    }

    private void openBigPicture(BaseQuickAdapter adapter, View view, int position) {
        clickedPosition = position;

        Intent intent = new Intent(this, MinePictureBigActivity.class);
        PictureEntity entity = this.adapter.getItem(position);
        // The picture's file path is passed under intent_key.
        intent.putExtra("intent_key", entity.getPath());

        // This transition name must match the one put into sharedElements by the exit callback.
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "sharedElements");
        startActivity(intent, compat.toBundle());
    }

    @OnClick(R.id.e1)
    public void onClickView(View v) {
        // Gives the same result as the system back button.
        onBackPressed();
    }

    @Override
    public void setEmpty(boolean empty) {
        // true shows the progress bar and hides the list while it keeps its layout space; false
        // does the opposite.
        if (empty) {
            mProgressBar.setVisibility(View.VISIBLE);
            mMinePicture.setVisibility(View.INVISIBLE);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
            mMinePicture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPictures(ArrayList<PictureEntity> pictures) {
        presenter.sortPictures(pictures, true);
        adapter.setNewData(pictures);
    }
}
