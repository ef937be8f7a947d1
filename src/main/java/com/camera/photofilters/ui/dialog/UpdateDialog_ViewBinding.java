/*
 * Butter Knife binding for UpdateDialog. The constructor looks up each view once from the source
 * view, and the three buttons share one handler that switches on the view id. unbind reverses
 * every step and throws if it runs twice.
 */
package com.camera.photofilters.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

/**
 * Binds the message view and routes submit, cancel and close to onViewClicked. The message text is
 * set on the bound view, so it must be bound before initView runs.
 */
public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View closeView;

  private View cancelView;

  private View submitView;

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no TextView with this id.
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.km, "field 'mMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kv, "method 'onViewClicked'");
    submitView = view;
    // Debouncing ignores a second tap in the same main-thread pass, so the market is not opened
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kc, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.e9, "method 'onViewClicked'");
    closeView = view;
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
    UpdateDialog target = this.target;
    // A second unbind throws here instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsg = null;

    // Removing the listeners stops the views from holding the dialog after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
