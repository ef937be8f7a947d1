/*
 * Draws a white anti-aliased rectangle outline fitted to the view's size, with the stroke width
 * read from a dimension resource.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wefun.camera.R;

/**
 * 对焦框: a square outline drawn just inside the view's bounds.
 */
public class FocusView extends View {

    private Paint paint;

    public FocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.d1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the whole line stays inside the view.
        float half = paint.getStrokeWidth() / 2;
        // Example: a 2 px stroke on a 100 x 100 view draws the rectangle from 1 to 99, so the line
        // covers 0 to 100.
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
