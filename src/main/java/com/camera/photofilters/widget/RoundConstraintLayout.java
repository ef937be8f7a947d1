/*
 * ConstraintLayout that clips everything it draws, background and children alike, to a rounded
 * rectangle the size of the view. The radius comes from the RoundLayout attributes, 5 dp by
 * default, and the clip path is rebuilt from the measured size on each layout and on each
 * setRoundLayoutRadius call; draw then clips to that path whenever the radius is positive.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.camera.photofilters.CustomStyleables;

/**
 * 圆角布局
 */
public class RoundConstraintLayout extends ConstraintLayout {
    private float radius = 14;//圆角大小
    private Path path;//剪切圆角的路径
    private RectF rect;//布局矩形大小
    Context context;


    /**
     * Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 + 0.5, cast to 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CustomStyleables.WidgetStyleables.RoundLayout);
        radius = typedArray.getDimension(0, dpToPx(context,5));
        typedArray.recycle();
        init();
    }

    private void init() {
        //这句话这里对于定制ViewGroup非常重要，如果不执行，那么draw(Canvas canvas)函数不执行，下面两个函数都不执行
        setWillNotDraw(false);
        path = new Path();
        rect = new RectF();
    }

    /**
     * 更新绘制圆角的路径
     */
    private void updateClipPath() {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    /**
     * Takes dp, unlike the attribute, which getDimension returns in pixels.
     */
    public void setRoundLayoutRadius(float r) {
        this.radius = dpToPx(context,r);
        updateClipPath();
        postInvalidate();
    }

    /*
     * 主要是获取布局的宽和高
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
    }

    /**
     * 主要是控制布局的显示区域
     */
    @Override
    public void draw(Canvas canvas) {
        // Clipping in draw rather than onDraw also covers the background and the children drawn by
        // dispatchDraw.
        if (radius > 0) {
            canvas.clipPath(path);
        }
        // Must be called after we change the path
        super.draw(canvas);
    }

}
