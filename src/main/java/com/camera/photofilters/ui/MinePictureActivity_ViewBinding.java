/*
 * Binds the progress bar and picture list into MinePictureActivity and sends clicks on the e1 view
 * to onClickView. unbind clears those fields and the listener, and throws if it is called twice.
 */
package com.camera.photofilters.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wefun.camera.R;

public class MinePictureActivity_ViewBinding implements Unbinder {
    private MinePictureActivity target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View viewBack;

    @UiThread
    public MinePictureActivity_ViewBinding(final MinePictureActivity target, View source) {
        this.target = target;

        View view;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.h7, "field 'mProgressBar'", ProgressBar.class);
        target.mMinePicture = Utils.findRequiredViewAsType(source, R.id.i0, "field 'mMinePicture'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.e1, "method 'onClickView'");
        viewBack = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePictureActivity target = this.target;
        // target is cleared before anything else, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mMinePicture = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
