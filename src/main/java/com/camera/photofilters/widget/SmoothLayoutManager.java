/*
 * LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed speed
 * instead of the library default. The scroller asks this layout manager for the direction toward
 * the target and uses scrollSpeed, set from the screen density in both constructors, as its time
 * per pixel.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * 平滑layoutmanager
 */
public class SmoothLayoutManager extends LinearLayoutManager {

    private float scrollSpeed;

    public SmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // 自定义默认滚动速度
        scrollSpeed = context.getResources().getDisplayMetrics().density * 0.1f;
    }

    public SmoothLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scrollSpeed = context.getResources().getDisplayMetrics().density * 0.1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SmoothLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // Returns milliseconds per pixel; the density factor in scrollSpeed cancels here, so
            // when both densities match each pixel takes 0.1 ms and a 1000 px scroll lasts about
            // 100 ms.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 自定义平滑滚动速度
                return scrollSpeed / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
