/*
 * Binds the picture picker's seven view fields and four click targets on construction, and
 * releases them in unbind. Views that are both a field and clickable (e1, e0, kt) are looked up
 * once, cast to the field type, then given a listener; b_ only gets a listener. Every click goes
 * to onClickView, which switches on the view id. A required view that is missing from the layout
 * or has the wrong type throws during binding.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

public class PictureSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to reject a second call.
   */
  private PictureSelectActivity target;

  /**
   * The clickable views are held only so unbind can remove each listener.
   */
  private View backView;

  private View arrowView;

  private View pathNameView;

  private View spliceStartView;

  @UiThread
  public PictureSelectActivity_ViewBinding(final PictureSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.e1, "field 'mBack' and method 'onClickView'");
    // castView checks the type after the single lookup, so one view serves as both field and click
    // source.
    target.mBack = Utils.castView(view, R.id.e1, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.e0, "field 'mArrow' and method 'onClickView'");
    target.mArrow = Utils.castView(view, R.id.e0, "field 'mArrow'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kt, "field 'mPathName' and method 'onClickView'");
    target.mPathName = Utils.castView(view, R.id.kt, "field 'mPathName'", TextView.class);
    pathNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These four views are fields only, with no click handling.
    target.mPictureList = Utils.findRequiredViewAsType(source, R.id.i3, "field 'mPictureList'", RecyclerView.class);
    target.mSpliceGroup = Utils.findRequiredViewAsType(source, R.id.dg, "field 'mSpliceGroup'", ConstraintLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.h7, "field 'mProgressBar'", ProgressBar.class);
    target.mSpliceList = Utils.findRequiredViewAsType(source, R.id.i5, "field 'mSpliceList'", RecyclerView.class);
    // b_ has no field; its view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.b_, "method 'onClickView'");
    spliceStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSelectActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners removes the references between the views and the activity.
    target.mBack = null;
    target.mArrow = null;
    target.mPathName = null;
    target.mPictureList = null;
    target.mSpliceGroup = null;
    target.mProgressBar = null;
    target.mSpliceList = null;

    backView.setOnClickListener(null);
    backView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    pathNameView.setOnClickListener(null);
    pathNameView = null;
    spliceStartView.setOnClickListener(null);
    spliceStartView = null;
  }
}
