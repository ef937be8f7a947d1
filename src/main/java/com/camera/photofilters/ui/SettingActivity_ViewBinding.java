/*
 * Wires SettingActivity's layout to the activity. The constructor looks up a required version
 * TextView and eight clickable views inside the given root. It stores the text view on the
 * activity and keeps each clickable view in its own field. Every click goes to the same
 * onViewClicked handler, which has to tell the views apart by id. unbind reverses all of this and
 * may run only once, because a second call finds the target already cleared.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

/**
 * Binds SettingActivity's version text and routes eight separate views to onViewClicked. Each view is
 * kept in a field so unbind can detach its listener.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats a null here as proof that the
   * bindings are already released.
   */
  private SettingActivity target;

  private View viewE1;

  private View viewD4;

  private View viewCz;

  private View viewD1;

  private View viewD3;

  private View viewD6;

  private View viewD7;

  private View viewCy;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not a TextView, so the layout must
    // contain it; the quoted description appears only in that error message.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.l_, "field 'mVersion'", TextView.class);
    // Shared temporary: each lookup overwrites it, so the matching field has to be stored right
    // after the lookup and before the next one.
    view = Utils.findRequiredView(source, R.id.e1, "method 'onViewClicked'");
    viewE1 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it. Rapid taps across these views therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d4, "method 'onViewClicked'");
    viewD4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz, "method 'onViewClicked'");
    viewCz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d1, "method 'onViewClicked'");
    viewD1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d3, "method 'onViewClicked'");
    viewD3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d6, "method 'onViewClicked'");
    viewD6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d7, "method 'onViewClicked'");
    viewD7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cy, "method 'onViewClicked'");
    viewCy = view;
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
    SettingActivity target = this.target;
    // Checked before any field is touched, so a second unbind fails at once instead of calling
    // methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field this binding set is cleared; the activity's other state is left alone.
    target.mVersion = null;

    // Removing each listener drops the anonymous class's hold on the activity, and nulling the
    // field drops this binding's hold on the view, so neither keeps the other alive.
    viewE1.setOnClickListener(null);
    viewE1 = null;
    viewD4.setOnClickListener(null);
    viewD4 = null;
    viewCz.setOnClickListener(null);
    viewCz = null;
    viewD1.setOnClickListener(null);
    viewD1 = null;
    viewD3.setOnClickListener(null);
    viewD3 = null;
    viewD6.setOnClickListener(null);
    viewD6 = null;
    viewD7.setOnClickListener(null);
    viewD7 = null;
    viewCy.setOnClickListener(null);
    viewCy = null;
  }
}
