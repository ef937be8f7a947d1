/*
 * LinearLayout whose whole drawing, including its background and children, is clipped to a rounded
 * rectangle. The radius is read from the RoundLayout attributes with a 5 dp default, the clip path
 * is rebuilt from the measured size on every layout and on each setRoundLayoutRadius call, and
 * draw applies it only when the radius is positive.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.camera.photofilters.CustomStyleables;

/**
 * 圆角布局
 */
public class RoundLinearLayout extends LinearLayout {
    private float radius = 14;//圆角大小
    private Path path;//剪切圆角的路径
    private RectF rect;//布局矩形大小
    private Context context;


    /**
     * Rounds to the nearest pixel, e.g. 3 dp at density 3.5 is 10.5 + 0.5, cast to 11.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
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
     * Converts the dp argument to pixels; postInvalidate lets this be called off the UI thread.
     */
    public void setRoundLayoutRadius(float r) {
        this.radius = dpToPx(context,r);
        updateClipPath();
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The measured size is used because the path is in the view's own coordinates, starting at
        // 0, 0.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
    }


    /**
     * 主要是控制布局的显示区域
     */
    @Override
    public void draw(Canvas canvas) {
        if (radius > 0) {
            canvas.clipPath(path);
        }
        super.draw(canvas);
    }

}
