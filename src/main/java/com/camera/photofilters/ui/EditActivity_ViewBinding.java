/*
 * Connects an EditActivity to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches a debounced click
 * listener to thirty views, and every one of them forwards to the activity's clickView method.
 * Eight of the clicked ids are also gathered into the activity's mAdjustButtons list and five into
 * mEditButtons, so those views are reached both as click sources and as list entries. The binding
 * holds the activity and every clicked view until unbind, which clears the fields, removes the
 * listeners and refuses to run a second time.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.photofilters.widget.MySeekBar;
import com.camera.photofilters.widget.edit.CropView;
import com.camera.photofilters.widget.edit.RotateView;
import com.camera.photofilters.widget.edit.StickerFlareView;
import com.wefun.camera.R;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object calls unbind once when the
 * activity no longer needs its views.
 */
public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect that it already
   * ran.
   */
  private EditActivity target;

  /**
   * Each of the thirty View fields starting here keeps one view that received a click listener, so
   * unbind can detach exactly those listeners later.
   */
  private View viewEh;

  private View viewEi;

  private View viewDy;

  private View viewDz;

  private View viewEj;

  private View viewEk;

  private View viewE_;

  private View viewEa;

  private View viewF5;

  private View viewF6;

  private View viewEd;

  private View viewEb;

  private View viewEe;

  private View viewEc;

  private View viewEf;

  private View viewAc;

  private View viewAd;

  private View viewAj;

  private View viewAm;

  private View viewAn;

  private View viewAo;

  private View viewAi;

  private View viewAe;

  private View viewHp;

  private View viewHm;

  private View viewHq;

  private View viewHn;

  private View viewHo;

  private View viewFd;

  private View viewFh;

  /**
   * Must run on the main thread, after the layout containing all these ids has been inflated under
   * source. If any lookup throws, construction stops partway: fields and listeners set before that
   * point stay in place and no binding object is returned.
   */
  @UiThread
  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted description names the field in that error message.
    target.mFilter = Utils.findRequiredViewAsType(source, R.id.hx, "field 'mFilter'", RecyclerView.class);
    target.mEffectList = Utils.findRequiredViewAsType(source, R.id.af, "field 'mEffectList'", RecyclerView.class);
    target.mCropList = Utils.findRequiredViewAsType(source, R.id.hv, "field 'mCropList'", RecyclerView.class);
    target.mGlSurfaceView = Utils.findRequiredViewAsType(source, R.id.dc, "field 'mGlSurfaceView'", ImageGLSurfaceView.class);
    target.mFlareView = Utils.findRequiredViewAsType(source, R.id.ex, "field 'mFlareView'", StickerFlareView.class);
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.ev, "field 'mCropView'", CropView.class);
    target.mRotateView = Utils.findRequiredViewAsType(source, R.id.ez, "field 'mRotateView'", RotateView.class);
    target.mOriginalPicture = Utils.findRequiredViewAsType(source, R.id.ey, "field 'mOriginalPicture'", ImageView.class);
    target.mFilterName = Utils.findRequiredViewAsType(source, R.id.kj, "field 'mFilterName'", TextView.class);
    target.mBottomGroup = Utils.findRequiredViewAsType(source, R.id.bn, "field 'mBottomGroup'", ConstraintLayout.class);
    target.mEditSaveGroup = Utils.findRequiredViewAsType(source, R.id.bo, "field 'mEditSaveGroup'", FrameLayout.class);
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.bu, "field 'mTitleGroup'", ConstraintLayout.class);
    target.mFilterSeekbar = Utils.findRequiredViewAsType(source, R.id.cw, "field 'mFilterSeekbar'", MySeekBar.class);
    target.mAdjustGroup = Utils.findRequiredViewAsType(source, R.id.ag, "field 'mAdjustGroup'", ConstraintLayout.class);
    target.mFlareGroup = Utils.findRequiredViewAsType(source, R.id.d8, "field 'mFlareGroup'", ConstraintLayout.class);
    target.mCropGroup = Utils.findRequiredViewAsType(source, R.id.c2, "field 'mCropGroup'", ConstraintLayout.class);
    target.mRotateGroup = Utils.findRequiredViewAsType(source, R.id.hl, "field 'mRotateGroup'", ConstraintLayout.class);
    target.mAdjustSeekbar = Utils.findRequiredViewAsType(source, R.id.al, "field 'mAdjustSeekbar'", MySeekBar.class);
    target.mEffectSeekbar = Utils.findRequiredViewAsType(source, R.id.cj, "field 'mEffectSeekbar'", MySeekBar.class);
    target.mFlareSeekbar = Utils.findRequiredViewAsType(source, R.id.d9, "field 'mFlareSeekbar'", MySeekBar.class);
    target.mRotateSeekbar = Utils.findRequiredViewAsType(source, R.id.hs, "field 'mRotateSeekbar'", MySeekBar.class);
    target.mEffectGroup = Utils.findRequiredViewAsType(source, R.id.bp, "field 'mEffectGroup'", ConstraintLayout.class);
    target.mTvAdjustName = Utils.findRequiredViewAsType(source, R.id.k8, "field 'mTvAdjustName'", TextView.class);
    target.mBtOriginal = Utils.findRequiredViewAsType(source, R.id.eo, "field 'mBtOriginal'", ImageView.class);
    // One local is reused for every clicked view. Each view is copied into its own field before
    // the local is reassigned.
    View view;
    // Untyped lookup, because only setOnClickListener is needed here. The description names
    // clickView as the method that requires this view.
    view = Utils.findRequiredView(source, R.id.eh, "method 'clickView'");
    viewEh = view;
    // ButterKnife's DebouncingOnClickListener drops a further click that arrives before the reset
    // posted by the previous click has run on the main thread. This keeps a quick double tap from
    // calling clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same clickView, so the activity must tell
        // the sources apart by the id of the view passed in.
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ei, "method 'clickView'");
    viewEi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dy, "method 'clickView'");
    viewDy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dz, "method 'clickView'");
    viewDz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ej, "method 'clickView'");
    viewEj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ek, "method 'clickView'");
    viewEk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.e_, "method 'clickView'");
    viewE_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ea, "method 'clickView'");
    viewEa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f5, "method 'clickView'");
    viewF5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f6, "method 'clickView'");
    viewF6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The views from R.id.ed through R.id.ef are also looked up again as ImageView for
    // mEditButtons below. Those ids must therefore resolve to ImageView, or the second lookup
    // throws.
    view = Utils.findRequiredView(source, R.id.ed, "method 'clickView'");
    viewEd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eb, "method 'clickView'");
    viewEb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ee, "method 'clickView'");
    viewEe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ec, "method 'clickView'");
    viewEc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ef, "method 'clickView'");
    viewEf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The eight views from R.id.ac through R.id.ae also become mAdjustButtons below. They must be
    // LinearLayout for that typed lookup to succeed.
    view = Utils.findRequiredView(source, R.id.ac, "method 'clickView'");
    viewAc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad, "method 'clickView'");
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aj, "method 'clickView'");
    viewAj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am, "method 'clickView'");
    viewAm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.an, "method 'clickView'");
    viewAn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao, "method 'clickView'");
    viewAo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai, "method 'clickView'");
    viewAi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ae, "method 'clickView'");
    viewAe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hp, "method 'clickView'");
    viewHp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hm, "method 'clickView'");
    viewHm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hq, "method 'clickView'");
    viewHq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hn, "method 'clickView'");
    viewHn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ho, "method 'clickView'");
    viewHo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fd, "method 'clickView'");
    viewFd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh, "method 'clickView'");
    viewFh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Index order follows the array: ac is index 0 and ae is index 7. Any code in the activity
    // that maps a position to a button depends on this order.
    target.mAdjustButtons = Utils.listOf(new LinearLayout[]{
        Utils.findRequiredViewAsType(source, R.id.ac, "field 'mAdjustButtons'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ad, "field 'mAdjustButtons'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.aj, "field 'mAdjustButtons'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.am, "field 'mAdjustButtons'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.an, "field 'mAdjustButtons'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ao, "field 'mAdjustButtons'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ai, "field 'mAdjustButtons'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ae, "field 'mAdjustButtons'", LinearLayout.class)});
    // Five entries in the order ed, eb, ee, ec, ef, so ed is index 0 and ef is index 4.
    target.mEditButtons = Utils.listOf(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.ed, "field 'mEditButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.eb, "field 'mEditButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ee, "field 'mEditButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ec, "field 'mEditButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ef, "field 'mEditButtons'", ImageView.class)});
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the lines below can still
    // reach the activity's fields.
    EditActivity target = this.target;
    // A second call finds target null and throws instead of clearing an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call to unbind fails at the check above.
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object is
    // still reachable. Code in the activity that reads these fields after unbind sees null.
    target.mFilter = null;
    target.mEffectList = null;
    target.mCropList = null;
    target.mGlSurfaceView = null;
    target.mFlareView = null;
    target.mCropView = null;
    target.mRotateView = null;
    target.mOriginalPicture = null;
    target.mFilterName = null;
    target.mBottomGroup = null;
    target.mEditSaveGroup = null;
    target.mTitleGroup = null;
    target.mFilterSeekbar = null;
    target.mAdjustGroup = null;
    target.mFlareGroup = null;
    target.mCropGroup = null;
    target.mRotateGroup = null;
    target.mAdjustSeekbar = null;
    target.mEffectSeekbar = null;
    target.mFlareSeekbar = null;
    target.mRotateSeekbar = null;
    target.mEffectGroup = null;
    target.mTvAdjustName = null;
    target.mBtOriginal = null;
    target.mAdjustButtons = null;
    target.mEditButtons = null;

    // The anonymous listeners capture the constructor's target parameter, not the field, so
    // clearing the field alone would leave clicks still calling clickView on the activity. Setting
    // each listener to null cuts that link, and then the view field itself is released.
    viewEh.setOnClickListener(null);
    viewEh = null;
    viewEi.setOnClickListener(null);
    viewEi = null;
    viewDy.setOnClickListener(null);
    viewDy = null;
    viewDz.setOnClickListener(null);
    viewDz = null;
    viewEj.setOnClickListener(null);
    viewEj = null;
    viewEk.setOnClickListener(null);
    viewEk = null;
    viewE_.setOnClickListener(null);
    viewE_ = null;
    viewEa.setOnClickListener(null);
    viewEa = null;
    viewF5.setOnClickListener(null);
    viewF5 = null;
    viewF6.setOnClickListener(null);
    viewF6 = null;
    viewEd.setOnClickListener(null);
    viewEd = null;
    viewEb.setOnClickListener(null);
    viewEb = null;
    viewEe.setOnClickListener(null);
    viewEe = null;
    viewEc.setOnClickListener(null);
    viewEc = null;
    viewEf.setOnClickListener(null);
    viewEf = null;
    viewAc.setOnClickListener(null);
    viewAc = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewAj.setOnClickListener(null);
    viewAj = null;
    viewAm.setOnClickListener(null);
    viewAm = null;
    viewAn.setOnClickListener(null);
    viewAn = null;
    viewAo.setOnClickListener(null);
    viewAo = null;
    viewAi.setOnClickListener(null);
    viewAi = null;
    viewAe.setOnClickListener(null);
    viewAe = null;
    viewHp.setOnClickListener(null);
    viewHp = null;
    viewHm.setOnClickListener(null);
    viewHm = null;
    viewHq.setOnClickListener(null);
    viewHq = null;
    viewHn.setOnClickListener(null);
    viewHn = null;
    viewHo.setOnClickListener(null);
    viewHo = null;
    viewFd.setOnClickListener(null);
    viewFd = null;
    viewFh.setOnClickListener(null);
    viewFh = null;
  }
}
