/*
 * Image view that clips its drawing to a rounded rectangle covering its measured size. The radius
 * comes from the RoundLayout attributes, defaulting to 5 dp, and the path is rebuilt from the
 * measured size after every layout and whenever setRoundLayoutRadius changes the radius; draw
 * applies the clip before the image is drawn and skips it when the radius is not positive.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.camera.photofilters.CustomStyleables;

public class RoundImageView extends AppCompatImageView {
    private float radius = 14;//圆角大小
    private Path path;//剪切圆角的路径
    private RectF rect;//布局矩形大小
    private Context context;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CustomStyleables.WidgetStyleables.RoundLayout);
        // getDimension returns pixels, so the 5 dp default is converted first.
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

    //更新绘制圆角的路径
    private void updateClipPath() {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    /**
     * The argument is in dp and is rounded to whole pixels.
     */
    public void setRoundLayoutRadius(float r) {
        this.radius = dpToPx(context,r);
        updateClipPath();
        postInvalidate();
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius > 0) {
            canvas.clipPath(path);
        }
        super.draw(canvas);
    }

    /**
     * 根据手机的分辨率从 dp 转换成 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * density + 0.5f);
    }
}
