/*
 * Binds the WebView and title fields and routes clicks on e1 to clickBack. unbind clears both
 * fields and the listener, and throws if called twice.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wefun.camera.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View backView;

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here at bind time.
    target.mWEbView = Utils.findRequiredViewAsType(source, R.id.lt, "field 'mWEbView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.l9, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.e1, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWEbView = null;
    target.mTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
