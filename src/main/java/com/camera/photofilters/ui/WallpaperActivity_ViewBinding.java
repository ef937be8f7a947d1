/*
 * Binds WallpaperActivity's featured RecyclerView and sends debounced taps on the back view to
 * clickBack; unbind clears both and throws if they are already cleared.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

public class WallpaperActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which relies on that to reject a second call.
   */
  private WallpaperActivity target;

  private View viewE1;

  @UiThread
  public WallpaperActivity_ViewBinding(final WallpaperActivity target, View source) {
    this.target = target;

    View view;
    // Throws if hw is absent from source or is not a RecyclerView.
    target.mRecFeatured = Utils.findRequiredViewAsType(source, R.id.hw, "field 'mRecFeatured'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.e1, "method 'clickBack'");
    viewE1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecFeatured = null;

    // Removing the listener drops its hold on the activity.
    viewE1.setOnClickListener(null);
    viewE1 = null;
  }
}
