/*
 * Lists wallpapers in a three-column grid whose header holds a horizontal strip of magazine
 * entries. The presenter fills both lists through showWallpaper and showWallpapers. Tapping a
 * magazine opens the magazine list with the full set, and tapping a grid item opens the pager with
 * a shared-element transition. PagerChangeEvent messages update the selected position and scroll
 * the grid, so the exit callback can find the matching cell when the user returns. EventBus
 * registration happens in initListeners and is undone in onDestroy.
 */
package com.camera.photofilters.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.adapter.FeaturedAdapter;
import com.camera.photofilters.adapter.HeaderMagazineAdapter;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.WallpaperBean;
import com.camera.photofilters.bean.event.PagerChangeEvent;
import com.camera.photofilters.contract.WallpaperContract;
import com.camera.photofilters.presenter.WallpaperListPresenter;
import com.camera.photofilters.utils.ads.InterstitialAds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wefun.camera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperActivity extends BaseActivity<WallpaperListPresenter> implements
		WallpaperContract.WallpaperView {

  @BindView(R.id.hw)
  RecyclerView mRecFeatured;
  /**
   * Lives in the inflated header view, not in the activity layout, so it is found by hand rather
   * than bound.
   */
  RecyclerView headerRecycler;
  /**
   * Data index of the opened item, without the header; add 1 to get the adapter position.
   */
  private int selectedPosition;
  private FeaturedAdapter featuredAdapter;
  private HeaderMagazineAdapter headerAdapter;
  private ArrayList<WallpaperBean> wallpapers;
  private WallpaperBean selectedWallpaper;

  @Override
  protected int getLayoutId() {
    return R.layout.ah;
  }

  @Override
  protected void initViews() {
    component.inject(this);
  }

  @Override
  protected void initListeners() {
    EventBus.getDefault().register(this);

    // Inflated with no parent because the adapter attaches it as a header.
    View headerView = getLayoutInflater().inflate(R.layout.ba, null);
    headerRecycler = headerView.findViewById(R.id.hz);
    headerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    headerAdapter = new HeaderMagazineAdapter();
    headerAdapter.bindToRecyclerView(headerRecycler);

    mRecFeatured.setLayoutManager(new GridLayoutManager(this, 3));
    featuredAdapter = new FeaturedAdapter();
    featuredAdapter.bindToRecyclerView(mRecFeatured);
    featuredAdapter.addHeaderView(headerView);

    initItemClickListeners();

  }

  @Override
  protected void initData() {
    InterstitialAds.showMainAd();
    InterstitialAds.loadWallpaperAd(this);
    presenter.loadFeaturedWallpapers();
    presenter.loadMagazineWallpapers();
    // Runs when the user returns from the pager. It maps the transition name to the cell at
    // selectedPosition, which onbackEvent may have changed, so the image flies back to the item
    // last shown.
    setExitSharedElementCallback(new SharedElementCallback() {
      @Override
      public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        sharedElements.clear();
        names.clear();
        // The adapter has a header view, so item positions are shifted by one
        View v = featuredAdapter.getViewByPosition(selectedPosition + 1, R.id.f0);
        // getViewByPosition returns null when that cell is not laid out; nothing is mapped then.
        if (v != null) {
          sharedElements.put("sharedElements", v);
        }
      }
    });
  }

  private void initItemClickListeners() {
    headerAdapter.setOnItemClickListener((adapter, view, position) -> {
      openMagazine(adapter, view, position);
    });
    featuredAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      openPager(adapter, view, position);
    });
  }

  private void openMagazine(BaseQuickAdapter adapter, View view, int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("intent_key", position);
    // Sends the whole list, including entries beyond the six shown in the header; position indexes
    // into that list.
    bundle.putParcelableArrayList("intent_key2", wallpapers);
    openActivityWithBundle(WallpaperMagazineActivity.class, bundle);
  }

  private void openPager(BaseQuickAdapter adapter, View view, int position) {
    // Stored before launch so the exit callback finds this cell even if no position event arrives.
    selectedPosition = position;
    Intent intent = new Intent(this, WallpaperPagerActivity.class);
    intent.putExtra("intent_key", position);
    intent.putExtra("intent_key2", "feature");
    // Null if showWallpaper has not run yet.
    intent.putExtra("wallpaperBean", selectedWallpaper);
      startActivity(intent,
          ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "sharedElements").toBundle());
  }

  @OnClick(R.id.e1)
  public void clickBack() {
    onBackPressed();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onbackEvent(PagerChangeEvent event) {
    selectedPosition = event.getPosition();
    // Negative positions are clamped to the first item.
    if (selectedPosition < 0) {
      selectedPosition = 0;
    }
      // Adding 1 skips the header; for example, position 4 scrolls to adapter position 5.
      mRecFeatured.smoothScrollToPosition(selectedPosition + 1);
  }

  @Override
  public void showWallpaper(WallpaperBean wallpaperBean) {
    selectedWallpaper = wallpaperBean;
    // The %d placeholder stays in the template for the adapter to fill in for each picture.
    String path = "http://cdn.example/camera/wallpaper" +
        File.separator +
        wallpaperBean.getPath() +
        File.separator +
        "%d.jpg-bigpreview";
    // Passes a list of 300 null entries together with the picture count and the URL template.
    featuredAdapter.setFeaturedData(Arrays.asList(new String[300]), wallpaperBean.getPictureNum(), path);
  }

  @Override
  public void showWallpapers(List<WallpaperBean> wallpaperBeans) {
    // The cast requires the presenter to supply an ArrayList; any other List type throws
    // ClassCastException.
    this.wallpapers = (ArrayList<WallpaperBean>) wallpaperBeans;
    // With more than six entries, the header shows indices 0 to 5 and index 5 gets setMore; for
    // example, 9 entries show the first six. subList is a view of the list, so the flag is also
    // set in the full list kept in wallpapers.
    if (wallpaperBeans.size() > 6) {
      wallpaperBeans.get(5).setMore(true);
      headerAdapter.setNewData(wallpaperBeans.subList(0, 6));
    } else {
      headerAdapter.setNewData(wallpaperBeans);
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

}
