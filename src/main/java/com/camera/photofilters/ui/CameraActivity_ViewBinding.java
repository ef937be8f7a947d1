/*
 * Connects CameraActivity's annotated fields to views found by id under a root view and sends taps
 * on seven of those views to clickView through debounced click listeners, which ignore rapid
 * repeat taps. The constructor does all the lookups and listener setup, and unbind undoes them.
 * The two must run in that order, once each.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.photofilters.widget.FocusView;
import com.camera.photofilters.widget.MySeekBar;
import com.wefun.camera.R;

import org.wysaid.view.CameraRecordGLSurfaceView;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can null the activity's fields. It is null after unbind, which is how a
     * second unbind is detected.
     */
    private CameraActivity target;

    /**
     * Each clickable view is kept so unbind can detach its listener. viewTake holds the e8 view,
     * which has a listener but no field in the activity.
     */
    private View viewTake;
    private View viewScale;
    private View viewFlash;
    private View viewSwitch;
    private View viewFilter;
    private View viewBeauty;
    private View viewTakeBig;

    /**
     * findRequiredView and findRequiredViewAsType fail when an id is missing or has the wrong
     * type; the description strings name the field or method in that failure message.
     */
    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        this.target = target;

        View view;
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.gi, "field 'mCameraView'", CameraRecordGLSurfaceView.class);
        // Looked up once as a plain View so the same object can be cast for the field and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.f7, "field 'mScaleView' and method 'clickView'");
        target.mScaleView = Utils.castView(view, R.id.f7, "field 'mScaleView'", ImageView.class);
        viewScale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.el, "field 'mFlashView' and method 'clickView'");
        target.mFlashView = Utils.castView(view, R.id.el, "field 'mFlashView'", ImageView.class);
        viewFlash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fa, "field 'mSwitchView' and method 'clickView'");
        target.mSwitchView = Utils.castView(view, R.id.fa, "field 'mSwitchView'", ImageView.class);
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.e4, "field 'mBeautyView' and method 'clickView'");
        target.mBeautyView = Utils.castView(view, R.id.e4, "field 'mBeautyView'", ImageView.class);
        viewBeauty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.e7, "field 'mTakeBig' and method 'clickView'");
        target.mTakeBig = Utils.castView(view, R.id.e7, "field 'mTakeBig'", ImageView.class);
        viewTakeBig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.eg, "field 'mFilterView' and method 'clickView'");
        target.mFilterView = Utils.castView(view, R.id.eg, "field 'mFilterView'", ImageView.class);
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mRoot'", ConstraintLayout.class);
        target.mBottomGroup = Utils.findRequiredViewAsType(source, R.id.bm, "field 'mBottomGroup'", ConstraintLayout.class);
        target.mBeautyGroup = Utils.findRequiredViewAsType(source, R.id.bl, "field 'mBeautyGroup'", ConstraintLayout.class);
        target.mFilterGroup = Utils.findRequiredViewAsType(source, R.id.bq, "field 'mFilterGroup'", ConstraintLayout.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.h9, "field 'mRadioGroup'", RadioGroup.class);
        target.mFilter = Utils.findRequiredViewAsType(source, R.id.hx, "field 'mFilter'", RecyclerView.class);
        target.mFilterSeekbar = Utils.findRequiredViewAsType(source, R.id.cw, "field 'mFilterSeekbar'", MySeekBar.class);
        target.mApertureView = Utils.findRequiredViewAsType(source, R.id.ax, "field 'mApertureView'", FocusView.class);

        // Bound only for its click, so no activity field is set.
        view = Utils.findRequiredView(source, R.id.e8, "method 'clickView'");
        viewTake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, because target is already null. Otherwise it
     * drops the activity's view references and removes all seven click listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        CameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraView = null;
        target.mScaleView = null;
        target.mFlashView = null;
        target.mSwitchView = null;
        target.mBeautyView = null;
        target.mTakeBig = null;
        target.mFilterView = null;
        target.mRoot = null;
        target.mBottomGroup = null;
        target.mBeautyGroup = null;
        target.mFilterGroup = null;
        target.mRadioGroup = null;
        target.mFilter = null;
        target.mFilterSeekbar = null;
        target.mApertureView = null;

        // Detaching the listeners stops them from calling clickView on the activity after
        // unbinding.
        viewScale.setOnClickListener(null);
        viewScale = null;
        viewFlash.setOnClickListener(null);
        viewFlash = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewBeauty.setOnClickListener(null);
        viewBeauty = null;
        viewTakeBig.setOnClickListener(null);
        viewTakeBig = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
        viewTake.setOnClickListener(null);
        viewTake = null;
    }
}
