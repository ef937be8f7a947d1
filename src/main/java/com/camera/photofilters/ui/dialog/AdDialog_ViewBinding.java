/*
 * Butter Knife binding that finds the ad container and the shake box in the dialog's view and
 * assigns them to AdDialog. unbind nulls both fields and throws if called a second time. No click
 * listeners are set.
 */
package com.camera.photofilters.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camera.photofilters.widget.BoxView;
import com.wefun.camera.R;

public class AdDialog_ViewBinding implements Unbinder {
  private AdDialog target;

  @UiThread
  public AdDialog_ViewBinding(AdDialog target, View source) {
    this.target = target;

    target.mAdGroup = Utils.findRequiredViewAsType(source, R.id.ft, "field 'mAdGroup'", LinearLayout.class);
    target.mBoxView = Utils.findRequiredViewAsType(source, R.id.b4, "field 'mBoxView'", BoxView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdGroup = null;
    target.mBoxView = null;
  }
}
