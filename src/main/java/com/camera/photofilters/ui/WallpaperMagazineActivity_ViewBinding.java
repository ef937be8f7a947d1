/*
 * Binds WallpaperMagazineActivity's RecyclerView and routes debounced taps on the back view to
 * clickBack; unbind reverses both and may run only once.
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

public class WallpaperMagazineActivity_ViewBinding implements Unbinder {
  private WallpaperMagazineActivity target;

  private View viewE1;

  @UiThread
  public WallpaperMagazineActivity_ViewBinding(final WallpaperMagazineActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if hz is missing or is not a RecyclerView, so the layout must supply it.
    target.mRecMagazine = Utils.findRequiredViewAsType(source, R.id.hz, "field 'mRecMagazine'", RecyclerView.class);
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
    WallpaperMagazineActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecMagazine = null;

    // Clearing the listener releases the anonymous class's reference to the activity.
    viewE1.setOnClickListener(null);
    viewE1 = null;
  }
}
