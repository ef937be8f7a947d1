/*
 * Draws the view, background included, inside an outline with a flat top, straight sides and a
 * curved lower edge. onSizeChanged rebuilds the outline from the new size, and every draw clips to
 * it before the normal drawing runs.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 弧形背景: draws its background clipped to an arc-shaped lower edge. The background stays the
 * View's own drawable, so setBackgroundColor and the "backgroundColor" animation keep working.
 */
public class ArcView extends View {

    private Path path = new Path();
    private float arcHeight;

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The sides end this far above the bottom; the arc's lowest point is the bottom centre.
        arcHeight = context.getResources().getDisplayMetrics().density * 30;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A quadratic curve whose control point lies arcHeight below the bottom passes through
        // the bottom centre.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h - arcHeight);
        // Example at density 2 and h = 300: arcHeight is 60, the sides end at y 240 and the
        // control point sits at y 360, so at mid-curve y = 0.25*240 + 0.5*360 + 0.25*240 = 300.
        path.quadTo(w / 2f, h + arcHeight, 0, h - arcHeight);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping here rather than in onDraw also clips the background.
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
