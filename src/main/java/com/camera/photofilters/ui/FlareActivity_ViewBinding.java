/*
 * Binds FlareActivity's RecyclerView field and routes clicks on R.id.jx to backClick through a
 * debounced listener. unbind clears both and throws if it is called again.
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

public class FlareActivity_ViewBinding implements Unbinder {
  private FlareActivity target;

  /**
   * Kept so unbind can remove the listener, which holds a reference to the activity.
   */
  private View viewJx;

  @UiThread
  public FlareActivity_ViewBinding(FlareActivity target, View source) {
    this.target = target;

    target.mRclFlare = Utils.findRequiredViewAsType(source, R.id.hy, "field 'mRclFlare'",RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.jx, "method 'backClick'");
    viewJx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FlareActivity target = this.target;
    // A null target means unbind already ran, so this call fails instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRclFlare = null;

    // Detaching the listener stops clicks from reaching an unbound activity.
    viewJx.setOnClickListener(null);
    viewJx = null;
  }
}
