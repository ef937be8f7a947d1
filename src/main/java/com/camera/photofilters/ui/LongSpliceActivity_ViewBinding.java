/*
 * Connects LongSpliceActivity to its layout. The constructor looks up each view by id, checks its
 * type and stores it in the matching activity field, and gives eight clickable ids a debouncing
 * listener that forwards the tap to clickView. unbind reverses this, clearing the fields and
 * listeners, and works only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.photofilters.widget.MySeekBar;
import com.camera.photofilters.widget.edit.SpliceLongView;
import com.wefun.camera.R;

public class LongSpliceActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; the guard in unbind relies on it becoming
     * null.
     */
    private LongSpliceActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View editShrinkView;
    private View editPatternView;
    private View scrollUpView;
    private View scrollDownView;
    private View cancelView;
    private View confirmView;
    private View backView;
    private View saveView;

    /**
     * The required lookups throw when an id is missing or the view has another type, so a layout
     * that drops any of these ids makes the screen fail on open.
     */
    @UiThread
    public LongSpliceActivity_ViewBinding(LongSpliceActivity target, View source) {
        this.target = target;
        target.mRecPatternGroup = Utils.findRequiredViewAsType(source, R.id.i2, "field 'mRecPatternGroup'", RecyclerView.class);
        target.mRecPatternBean = Utils.findRequiredViewAsType(source, R.id.i1, "field 'mRecPatternBean'", RecyclerView.class);
        target.mRecColorBean = Utils.findRequiredViewAsType(source, R.id.hu, "field 'mRecColorBean'", RecyclerView.class);
        target.mMarginseekbar = Utils.findRequiredViewAsType(source, R.id.g_, "field 'mMarginseekbar'", MySeekBar.class);
        target.mPaddingseekbar = Utils.findRequiredViewAsType(source, R.id.gy, "field 'mPaddingseekbar'", MySeekBar.class);
        target.mRadiusseekbar = Utils.findRequiredViewAsType(source, R.id.h_, "field 'mRadiusseekbar'", MySeekBar.class);
        target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.bu, "field 'mTitleGroup'", ConstraintLayout.class);
        target.mPatternItemGroup = Utils.findRequiredViewAsType(source, R.id.bs, "field 'mPatternItemGroup'", ConstraintLayout.class);
        target.mPatternGroupName = Utils.findRequiredViewAsType(source, R.id.ks, "field 'mPatternGroupName'", TextView.class);
        // A view that is both a field and a click target is found once, then cast, so the same
        // view gets the field and the listener.
        View view = Utils.findRequiredView(source, R.id.f_, "field 'mEditShrink' and method 'clickView'");
        target.mEditShrink = Utils.castView(view, R.id.f_, "field 'mEditShrink'", ImageView.class);
        editShrinkView = view;
        // DebouncingOnClickListener ignores quick repeated taps, so one double tap does not run
        // clickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.eq, "field 'mEditPattern' and method 'clickView'");
        target.mEditPattern = Utils.castView(view, R.id.eq, "field 'mEditPattern'", ImageView.class);
        editPatternView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        target.mSpliceView = Utils.findRequiredViewAsType(source, R.id.j3, "field 'mSpliceView'", SpliceLongView.class);
        target.mBitmapScrollGroup = Utils.findRequiredViewAsType(source, R.id.fv, "field 'mBitmapScrollGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.f9, "field 'mScrollUp' and method 'clickView'");
        target.mScrollUp = Utils.castView(view, R.id.f9, "field 'mScrollUp'", ImageView.class);
        scrollUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.f8, "field 'mScrollDown' and method 'clickView'");
        target.mScrollDown = Utils.castView(view, R.id.f8, "field 'mScrollDown'", ImageView.class);
        scrollDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.h7, "field 'mProgressBar'", ProgressBar.class);
        target.mSeekbarGroup = Utils.findRequiredViewAsType(source, R.id.br, "field 'mSeekbarGroup'", ConstraintLayout.class);
        // R.id.er, R.id.es, R.id.fd and R.id.fh have no field in the activity, only this click
        // binding.
        view = Utils.findRequiredView(source, R.id.er, "method 'clickView'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.es, "method 'clickView'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fd, "method 'clickView'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        // The save button: each accepted tap reaches presenter.saveBitmap through clickView.
        view = Utils.findRequiredView(source, R.id.fh, "method 'clickView'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LongSpliceActivity target = this.target;
        // A second call fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast at the check above.
        this.target = null;

        // Nulls every bound field so the activity no longer holds its views.
        target.mRecPatternGroup = null;
        target.mRecPatternBean = null;
        target.mRecColorBean = null;
        target.mMarginseekbar = null;
        target.mPaddingseekbar = null;
        target.mRadiusseekbar = null;
        target.mTitleGroup = null;
        target.mPatternItemGroup = null;
        target.mPatternGroupName = null;
        target.mEditShrink = null;
        target.mEditPattern = null;
        target.mSpliceView = null;
        target.mBitmapScrollGroup = null;
        target.mScrollUp = null;
        target.mScrollDown = null;
        target.mProgressBar = null;
        target.mSeekbarGroup = null;

        // Each listener captures target, so detaching them stops the view tree from keeping the
        // activity reachable.
        editShrinkView.setOnClickListener(null);
        editShrinkView = null;
        editPatternView.setOnClickListener(null);
        editPatternView = null;
        scrollUpView.setOnClickListener(null);
        scrollUpView = null;
        scrollDownView.setOnClickListener(null);
        scrollDownView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
