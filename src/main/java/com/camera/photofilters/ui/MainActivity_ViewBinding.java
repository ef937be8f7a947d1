/*
 * Connects MainActivity's layout to its fields and its click handler. The constructor looks up
 * each required view by id, stores it in the activity, and sends clicks on seven views to
 * viewClickEvent; unbind reverses all of this. Views that only carry a click listener are kept in
 * this object's own fields so unbind can detach them later. The fc view is both a field and a
 * click target, so it is found once and then cast. unbind may run only once, and a second call
 * throws.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.camera.photofilters.widget.ArcView;
import com.wefun.camera.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private MainActivity target;

    /**
     * These view fields exist only so unbind can remove the click listeners it set.
     */
    private View viewAdBoxC;

    private View viewSetting;

    private View viewCamera;

    private View viewFilter;

    private View viewSplice;

    private View viewWallpaper;

    private View viewGallery;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different type;
        // the string names the field in that error.
        target.mBgabanner = Utils.findRequiredViewAsType(source, R.id.b1, "field 'mBgabanner'", BGABanner.class);
        target.mAdBox = Utils.findRequiredViewAsType(source, R.id.fb, "field 'mAdBox'", ImageView.class);
        // The description names both the field and the method, since this one view serves both.
        view = Utils.findRequiredView(source, R.id.fc, "field 'mAdBoxC' and method 'viewClickEvent'");
        target.mAdBoxC = Utils.castView(view, R.id.fc, "field 'mAdBoxC'", ImageView.class);
        viewAdBoxC = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, then forwards to viewClickEvent, which switches on the view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
        target.mArcView = Utils.findRequiredViewAsType(source, R.id.au, "field 'mArcView'", ArcView.class);
        target.mTitleWhite = Utils.findRequiredViewAsType(source, R.id.g1, "field 'mTitleWhite'", LinearLayout.class);
        target.mTitleBlack = Utils.findRequiredViewAsType(source, R.id.g0, "field 'mTitleBlack'", LinearLayout.class);
        target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.a_, "field 'mAdBanner'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fi, "method 'viewClickEvent'");
        viewSetting = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.e6, "method 'viewClickEvent'");
        viewCamera = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.eg, "method 'viewClickEvent'");
        viewFilter = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.en, "method 'viewClickEvent'");
        viewSplice = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fj, "method 'viewClickEvent'");
        viewWallpaper = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.eu, "method 'viewClickEvent'");
        viewGallery = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes any second call fail here instead of reaching the view
        // fields, which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the layout's views.
        target.mBgabanner = null;
        target.mAdBox = null;
        target.mAdBoxC = null;
        target.mArcView = null;
        target.mTitleWhite = null;
        target.mTitleBlack = null;
        target.mAdBanner = null;

        // Removing the listeners means the views no longer hold anonymous classes that reference
        // the activity.
        viewAdBoxC.setOnClickListener(null);
        viewAdBoxC = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
        viewSplice.setOnClickListener(null);
        viewSplice = null;
        viewWallpaper.setOnClickListener(null);
        viewWallpaper = null;
        viewGallery.setOnClickListener(null);
        viewGallery = null;
    }
}
