/*
 * Connects the full-screen image activity to its layout on construction and disconnects it in
 * unbind. The image field and three click listeners are the only links it creates.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

/**
 * Wires MinePictureBigActivity: f4 becomes mResult, and e1, l5 and l3 all call onViewClicked, which
 * switches on the id. Each required view throws at bind time if it is missing from the layout.
 */
public class MinePictureBigActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to detect a second call.
   */
  private MinePictureBigActivity target;

  /**
   * The clicked views are held only so unbind can detach their listeners.
   */
  private View backView;

  private View shareView;

  private View wallpaperView;

  @UiThread
  public MinePictureBigActivity_ViewBinding(final MinePictureBigActivity target, View source) {
    this.target = target;

    View view;
    target.mResult = Utils.findRequiredViewAsType(source, R.id.f4, "field 'mResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.e1, "method 'onViewClicked'");
    backView = view;
    // Each listener is a Butter Knife debouncing listener that forwards the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.l5, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.l3, "method 'onViewClicked'");
    wallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePictureBigActivity target = this.target;
    // A second unbind throws instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and the listeners removes the references between the views and the
    // activity.
    target.mResult = null;

    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    wallpaperView.setOnClickListener(null);
    wallpaperView = null;
  }
}
