/*
 * Draws a round swatch that is either a colored circle or a fixed bitmap, at full strength when
 * checked and dimmed when not. The color comes from a styled attribute and can be replaced from a
 * color string. The size comes only from exact measure specs, and onMeasure shares it with onDraw
 * through width, height and bounds.
 */
package com.camera.photofilters.widget.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.camera.photofilters.CustomStyleables;
import com.wefun.camera.R;

public class CircleView extends View {

    private int color;
    private boolean checked;
    private int width;
    private int height;
    private float strokeWidth;
    private Paint paint;
    private Bitmap bitmap;
    private RectF bounds;
    private boolean bitmapMode;
    private Context context;

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads index 1 of the ArcView styleable set, falling back to a fixed default color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CustomStyleables
                .WidgetStyleables.ArcView);
        color = typedArray.getColor(1, Color
                .parseColor("#303F9F"));
        typedArray.recycle();
        strokeWidth = getResources().getDimension(R.dimen.d1);
        this.context = context;

        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.az);
    }

    /**
     * Parses the string with Color.parseColor, leaves bitmap mode and requests a redraw.
     */
    public void setmBgColor(String bgColor) {
        bitmapMode = false;
        this.color = Color.parseColor(bgColor);
        paint.setColor(this.color);
        invalidate();
    }

    /**
     * Only setmBgColor turns bitmap mode off again; like setChecked, this stores a flag that the
     * view shows at its next draw.
     */
    public void enableBitmapMode() {
        this.bitmapMode = true;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            if (bitmapMode) {
                paint.setAlpha(Math.round(255 * 1.0f));
                canvas.drawBitmap(bitmap, null, bounds, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                // Fill and ring share one paint. Example: width 100 and stroke 2 give a filled
                // disc of radius 45 and a ring of radius 49 whose stroke spans 48 to 50, leaving a
                // 3 pixel gap and touching the view edge.
                canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth * 2.5f, paint);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth / 2, paint);
            }
        } else {
            // 255 times 0.3 rounds to 77, which is applied only to the bitmap in the unchecked
            // state.
            final int alpha = Math.round(255 * 0.30f);
            if (bitmapMode) {
                paint.setAlpha(alpha);
                canvas.drawBitmap(bitmap, null, bounds, paint);
            } else {
                // The style is set back to FILL because a checked draw leaves the paint in STROKE.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(width / 2, height / 2, width / 2, paint);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int hSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY specs update the size; other modes keep the last exact size, which is 0
        // before the first one.
        if (wMode == View.MeasureSpec.EXACTLY) {
            width = wSize;
        }

        if (hMode == View.MeasureSpec.EXACTLY) {
            height = hSize;
        }

        setMeasuredDimension(width, height);
        // bounds is rebuilt on each measure, and the whole bitmap is scaled to fill it.
        bounds = new RectF(0, 0, width, height);
    }
}
