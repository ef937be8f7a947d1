/*
 * Shows a list of magazines, passed in through the intent, in a vertical RecyclerView and scrolls
 * to the entry that was tapped. It registers for PagerChangeEvent in initListeners and passes each
 * reported position to the adapter to scroll to. onDestroy unregisters it.
 */
package com.camera.photofilters.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.photofilters.adapter.MagazineListAdapter;
import com.camera.photofilters.base.ui.BaseActivity;
import com.camera.photofilters.bean.WallpaperBean;
import com.camera.photofilters.bean.event.PagerChangeEvent;
import com.camera.photofilters.contract.EmptyView;
import com.camera.photofilters.presenter.EmptyPresenter;
import com.wefun.camera.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperMagazineActivity extends BaseActivity<EmptyPresenter> implements
    EmptyView {

  @BindView(R.id.hz)
  RecyclerView mRecMagazine;

  private int selectedPosition;
  private MagazineListAdapter magazineAdapter;
  private ArrayList<WallpaperBean> wallpapers;

  @Override
  protected int getLayoutId() {
    return R.layout.ai;
  }

  @Override
  protected void initViews() {
    component.inject(this);
  }

  @Override
  protected void initListeners() {
    EventBus.getDefault().register(this);
    mRecMagazine.setLayoutManager(new LinearLayoutManager(this));
    magazineAdapter = new MagazineListAdapter(this);
    magazineAdapter.bindToRecyclerView(mRecMagazine);

  }

  @Override
  protected void initData() {
    // Defaults to 0, the first entry, when the extra is missing.
    selectedPosition = getIntent().getIntExtra("intent_key", 0);
    // Null if the extra is absent, in which case the adapter is given null.
    wallpapers = getIntent().getParcelableArrayListExtra("intent_key2");

    magazineAdapter.setNewData(wallpapers);
    // Scrolls with animation to the tapped entry instead of jumping there.
    mRecMagazine.smoothScrollToPosition(selectedPosition);
  }

  @OnClick(R.id.e1)
  public void clickBack() {
    onBackPressed();
  }

  @Override
  public void onActivityReenter(int resultCode, Intent data) {
    super.onActivityReenter(resultCode, data);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onbackEvent(PagerChangeEvent event) {
    // The position is handed to the adapter unchanged; this list has no header added, so no offset
    // applies.
    magazineAdapter.scrollToItem(event.getPosition());
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
