/*
 * Shows a picture for a rotate and flip edit step and produces the edited bitmap. Flips and
 * quarter turns are baked into a new bitmap at once through updateBitmap, which rebuilds every
 * rect from the new size. The free angle from setProgressBar is applied only while drawing. onDraw
 * rotates the picture by that angle, enlarges it by the larger ratio of the rotated bounds to the
 * frame, masks the overflow with the background colour and stores the enlargement in scale.
 * getResoultBitmap reuses that scale, so it needs an onDraw after the last angle change, and it
 * clears displayRect so nothing is drawn until a new bitmap is set.
 */
package com.camera.photofilters.widget.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.camera.photofilters.utils.RectUtils;
import com.wefun.camera.R;

public class RotateView extends View {

    private Bitmap bitmap;
    private Matrix matrix;
    private RectF displayRect;
    private RectF transformedRect;
    private Paint paint = new Paint();
    private Bitmap originalBitmap;
    private Rect bitmapRect;
    /**
     * Free rotation angle in degrees, used by onDraw and getResoultBitmap; reset to 0 when the
     * view is hidden or the result is taken.
     */
    private float progress;
    /**
     * Frame the picture is shown in, in coordinates local to displayRect's top-left corner: the
     * bitmap bounds passed through RectUtils.scaleRect with 0.95.
     */
    private RectF baseRect;
    private int backgroundColor;
    /**
     * Enlargement computed by the last onDraw; getResoultBitmap depends on it.
     */
    private float scale;
    private float bitmapWidth;
    private float bitmapHeight;
    private final PaintFlagsDrawFilter drawFilter;

    public RotateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        backgroundColor = ContextCompat.getColor(context, R.color.ap);
        matrix = new Matrix();
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public void setBitmapPicture(Bitmap bitmap) {
        this.originalBitmap = bitmap;
        updateBitmap(originalBitmap);
    }

    /**
     * Makes bm the current bitmap and rebuilds every rect from its size; progress is left as it
     * is, so the free angle survives flips and turns.
     */
    private void updateBitmap(Bitmap bm) {
        bitmap = bm;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Centres the bitmap at its own pixel size. Before measurement the measured size is 0, so
        // the rect is centred on the origin until onSizeChanged centres it in the view.
        displayRect = new RectF(this.getMeasuredWidth() / 2 - bitmapWidth / 2, this.getMeasuredHeight() / 2 - bitmapHeight / 2,
                this.getMeasuredWidth() / 2 + bitmapWidth / 2, this.getMeasuredHeight() / 2 + bitmapHeight / 2);
        bitmapRect = new Rect(0, 0, (int)bitmapWidth, (int)bitmapHeight);
        baseRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        RectUtils.scaleRect(baseRect, 0.95f);
        transformedRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        RectUtils.scaleRect(transformedRect, 0.95f);
        postInvalidate();
    }

    public void setProgressBar(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void flipHorizontal() {
        matrix.reset();
        matrix.postScale(-1, 1, bitmapRect.left, 0);
        matrix.postTranslate(bitmapRect.width(), 0);
        updateBitmap(Bitmap.createBitmap(bitmap, 0, 0, (int)bitmapWidth, (int)bitmapHeight, matrix, true));
    }

    public void flipVertical() {
        matrix.reset();
        matrix.postScale(1, -1, bitmapRect.top, 0);
        matrix.postTranslate(bitmapRect.height(), 0);
        updateBitmap(Bitmap.createBitmap(bitmap, 0, 0, (int)bitmapWidth, (int)bitmapHeight, matrix, true));
    }

    public void rotateLeft() {
        matrix.reset();
        matrix.postRotate(-90, bitmapRect.centerX(), bitmapRect.centerY());
        // Bitmap.createBitmap with a matrix returns a bitmap sized to the mapped bounds, so a
        // quarter turn of a 400x300 bitmap gives 300x400, and updateBitmap rebuilds the rects for
        // that size.
        updateBitmap(Bitmap.createBitmap(bitmap, 0, 0, (int)bitmapWidth, (int)bitmapHeight, matrix, true));
    }

    public void rotateRight() {
        matrix.reset();
        matrix.postRotate(90, bitmapRect.centerX(), bitmapRect.centerY());
        matrix.postTranslate(bitmapRect.height(), 0);
        updateBitmap(Bitmap.createBitmap(bitmap, 0, 0, (int)bitmapWidth, (int)bitmapHeight, matrix, true));
    }

    /**
     * Returns to the bitmap first given to setBitmapPicture, dropping all flips and quarter turns;
     * the free angle is kept.
     */
    public void resetBitmap() {
        matrix.reset();
        updateBitmap(originalBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // displayRect is null before a bitmap is set and after the view is hidden or the result is
        // taken, so nothing is drawn then.
        if (displayRect == null)
            return;
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        canvas.translate(displayRect.left, displayRect.top);
        canvas.rotate(progress, baseRect.centerX(), baseRect.centerY());

        transformedRect.set(baseRect);

        // Only the size of the rotated bounds is used, so the rotation centre here does not change
        // the result. Example: a 95x95 frame turned 45 degrees maps to about 134x134, giving scale
        // 1.414.
        matrix.reset();
        matrix.postRotate(progress, displayRect.centerX(), displayRect.centerY());
        matrix.mapRect(transformedRect);

        float xs = transformedRect.width() / baseRect.width();
        float ys =  transformedRect.height() / baseRect.height();
        scale = xs > ys ? xs : ys;

        transformedRect.set(baseRect);
        RectUtils.scaleRect(transformedRect, scale);
        canvas.drawBitmap(bitmap, bitmapRect, transformedRect, paint);
        canvas.restore();

        // Second pass: the DIFFERENCE clip keeps only the area outside the frame, and the rotated
        // clip narrows it to the enlarged picture, so filling with backgroundColor hides the part
        // of the picture that spills past the frame.
        canvas.save();
        canvas.translate(displayRect.left, displayRect.top);
        canvas.clipRect(baseRect, Region.Op.DIFFERENCE);
        canvas.rotate(progress, baseRect.centerX(), baseRect.centerY());
        canvas.clipRect(transformedRect);
        canvas.drawColor(backgroundColor);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (displayRect != null) {
            // Keeps the rect's size and recentres it in the new view size.
            displayRect.offsetTo(w / 2 - bitmapWidth / 2, h / 2 - bitmapHeight / 2);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE) {
            displayRect = null;
            progress = 0;
        }
    }

    /**
     * Draws into a canvas of the current bitmap's size, rotated about its centre, with the picture
     * enlarged by the scale from the last onDraw; baseRect is overwritten here and set again only
     * by the next updateBitmap.
     */
    public Bitmap getResoultBitmap() {
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.rotate(progress, bitmapRect.centerX(), bitmapRect.centerY());
        baseRect.set(bitmapRect);
        RectUtils.scaleRect(baseRect, scale);
        canvas.drawBitmap(bitmap, bitmapRect, baseRect, null);

        // Clears the shown state, so the view draws nothing until a new bitmap is set.
        displayRect = null;
        progress = 0;
        return resultBitmap;
    }
}
