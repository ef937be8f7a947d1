/*
 * Lists magazines, and each row holds a horizontal RecyclerView of that magazine's pages bound to
 * its own MagazineItemAdapter. Tapping a page records the page list and the position, then starts
 * WallpaperPagerActivity with a shared-element transition on the tapped view. The exit callback
 * registered in the constructor reads those two recorded fields to choose which page view to map
 * as the shared element. scrollToItem updates the position and scrolls that same list, so the
 * return transition can target the page the pager ended on.
 */
package com.camera.photofilters.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.WallpaperBean;
import com.camera.photofilters.ui.WallpaperPagerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wefun.camera.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MagazineListAdapter extends BaseQuickAdapter<WallpaperBean, BaseViewHolder> {

  /**
   * Set on the first page tap and null until then; while it is null the exit callback maps no
   * shared element.
   */
  private RecyclerView pagerList;
  private int selectedPosition;

  public MagazineListAdapter(BaseActivity activity) {
    super(R.layout.bv);

    activity.setExitSharedElementCallback(new SharedElementCallback() {
      @Override
      public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // Both collections are cleared first, so the only mapping is the one added below, if any.
        sharedElements.clear();
        names.clear();
        if (pagerList == null) {
          return;
        }

        View view = ((MagazineItemAdapter) pagerList.getAdapter()).getViewByPosition(
            selectedPosition, R.id.f0);
        if (view != null) {
          sharedElements.put("sharedElements", view);
        }
      }
    });

  }

  @Override
  protected void convert(BaseViewHolder helper, WallpaperBean item) {
    bindMagazine(helper, item);
  }

  protected void bindMagazine(BaseViewHolder helper, WallpaperBean item) {
    helper.setText(R.id.kn, item.getName());
    helper.setText(R.id.ke, item.getDepict());
    helper.setText(R.id.la, item.getVolume());

    RecyclerView rvPages = helper.getView(R.id.hz);
    rvPages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

    // An array of getPictureNum nulls serves as the data, so the page adapter has exactly that
    // many rows; every bind creates a new page adapter.
    MagazineItemAdapter adapter = new MagazineItemAdapter(Arrays.asList(new String[item.getPictureNum()]), item.getPath());
    adapter.bindToRecyclerView(rvPages);

    adapter.setOnItemChildClickListener((pageAdapter, view, position) -> {
      openPager(rvPages, item, pageAdapter, view, position);
    });
  }


    private void openPager(RecyclerView rvPages, WallpaperBean item, BaseQuickAdapter pageAdapter, View view, int position) {

        selectedPosition = position;
        pagerList = rvPages;

        Intent intent = new Intent(mContext, WallpaperPagerActivity.class);
        intent.putExtra("intent_key", position);
        intent.putExtra("wallpaperBean", item);

        ActivityOptionsCompat optionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                        view, "sharedElements");

        mContext.startActivity(intent, optionsCompat.toBundle());
    }

    public void scrollToItem(int position) {
    this.selectedPosition = position;
    if (pagerList != null) {
      pagerList.smoothScrollToPosition(position);
    }
  }
}
