/*
 * The constructor fills SuccessActivity's annotated view fields from the given root and attaches
 * debouncing listeners that forward taps to onViewClicked. unbind undoes both and throws if run
 * twice. Between the two calls, the activity's view fields are non-null.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

/**
 * Binds six views into SuccessActivity and routes clicks on four of them to onViewClicked.
 */
public class SuccessActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the binding as already released.
   */
  private SuccessActivity target;

  private View viewFc;

  private View viewFu;

  private View viewFx;

  private View viewFz;

  @UiThread
  public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mBackg = Utils.findRequiredViewAsType(source, R.id.e2, "field 'mBackg'", ImageView.class);
    target.mAdBox = Utils.findRequiredViewAsType(source, R.id.fb, "field 'mAdBox'", ImageView.class);
    // One lookup serves both the field and the click listener: castView checks that the view is an
    // ImageView, and viewFc keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.fc, "field 'mAdBoxC' and method 'onViewClicked'");
    target.mAdBoxC = Utils.castView(view, R.id.fc, "field 'mAdBoxC'", ImageView.class);
    viewFc = view;
    // ButterKnife shares the debounce flag across all of its listeners, so a tap here also briefly
    // blocks taps on the other three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mResult = Utils.findRequiredViewAsType(source, R.id.f4, "field 'mResult'", ImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mRoot'", ConstraintLayout.class);
    target.mAdGroup = Utils.findRequiredViewAsType(source, R.id.ft, "field 'mAdGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fu, "method 'onViewClicked'");
    viewFu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fx, "method 'onViewClicked'");
    viewFx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fz, "method 'onViewClicked'");
    viewFz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessActivity target = this.target;
    // Throws before touching anything if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so later code must not use them.
    target.mBackg = null;
    target.mAdBox = null;
    target.mAdBoxC = null;
    target.mResult = null;
    target.mRoot = null;
    target.mAdGroup = null;

    // Detaching each listener releases the anonymous class's reference to the activity.
    viewFc.setOnClickListener(null);
    viewFc = null;
    viewFu.setOnClickListener(null);
    viewFu = null;
    viewFx.setOnClickListener(null);
    viewFx = null;
    viewFz.setOnClickListener(null);
    viewFz = null;
  }
}
