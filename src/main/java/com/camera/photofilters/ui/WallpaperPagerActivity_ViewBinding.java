/*
 * Butter Knife binding for WallpaperPagerActivity. The constructor finds the name, counter and
 * pager views and the kz, e1 and l3 buttons in the source view, and sends each button click to
 * clickView. unbind clears the activity's fields and the click listeners, and may run only once.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

public class WallpaperPagerActivity_ViewBinding implements Unbinder {
  private WallpaperPagerActivity target;

  private View saveView;

  private View backView;

  private View applyView;

  @UiThread
  public WallpaperPagerActivity_ViewBinding(final WallpaperPagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type, so the layout must
    // contain every one of these views.
    target.mWallpaperName = Utils.findRequiredViewAsType(source, R.id.lb, "field 'mWallpaperName'", TextView.class);
    target.mPageCount = Utils.findRequiredViewAsType(source, R.id.l2, "field 'mPageCount'", TextView.class);
    target.mWallpaperPager = Utils.findRequiredViewAsType(source, R.id.lr, "field 'mWallpaperPager'", ViewPager.class);
    // kz is both a field and a click target, so it is looked up once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.kz, "field 'mSave' and method 'clickView'");
    target.mSave = Utils.castView(view, R.id.kz, "field 'mSave'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener ignores a second click in the same main-thread pass, so a quick
    // double tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.e1, "method 'clickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l3, "method 'clickView'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperPagerActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWallpaperName = null;
    target.mPageCount = null;
    target.mWallpaperPager = null;
    target.mSave = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
