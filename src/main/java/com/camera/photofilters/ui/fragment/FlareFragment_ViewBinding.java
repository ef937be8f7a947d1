/*
 * Binds FlareFragment's title and list fields to views in the given root and clears them again on
 * unbind.
 */
package com.camera.photofilters.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wefun.camera.R;

public class FlareFragment_ViewBinding implements Unbinder {
  private FlareFragment target;

  @UiThread
  public FlareFragment_ViewBinding(FlareFragment target, View source) {
    this.target = target;

    // These are required lookups: a missing view or a wrong type throws instead of leaving the
    // field null.
    target.mNameTitle = Utils.findRequiredViewAsType(source, R.id.ko, "field 'mNameTitle'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.hy, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlareFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTitle = null;
    target.mList = null;
  }
}
