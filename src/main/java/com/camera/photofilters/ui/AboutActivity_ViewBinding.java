/*
 * Wires the about screen's R.id.e1 click to AboutActivity.onClick and removes that wiring in
 * unbind.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View clickView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.e1; the debouncing listener ignores clicks that arrive
    // before the previous click has been handled.
    view = Utils.findRequiredView(source, R.id.e1, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
