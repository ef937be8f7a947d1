/*
 * Stacks a list of pictures into one tall image and lets the user select, reorder, shrink, space
 * out and round them over a colour or a tiled background. setBitmaps loads the pictures with Glide
 * on a single worker thread and fills six parallel lists (bitmaps, source rects, current and
 * resting dest rects, current and resting border rects) that every later method indexes together.
 * A touch selects a picture; moveUp and moveDown animate a swap with its neighbour and then
 * reorder all the lists. The scale, padding and radius setters feed onDraw and getResultBitmap,
 * which draw the stack the same way, and recycle frees the bitmaps.
 */
package com.camera.photofilters.widget.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.camera.photofilters.bean.PictureEntity;
import com.wefun.camera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SpliceLongView extends View {

    private List<Bitmap> bitmaps;
    private List<Rect> sourceRects;
    /**
     * destRects are where the pictures are drawn now; initialRects hold their resting positions,
     * which the swap animations offset from on every frame.
     */
    private List<RectF> destRects, initialRects;
    private List<RectF> borderRects, initialBorderRects;
    private Paint paint, borderPaint;
    /**
     * totalHeight is the measured height of the view: the sum of picture heights after a load,
     * recomputed by the scale and padding setters.
     */
    private int totalHeight, viewWidth;
    /**
     * Sum of the loaded picture heights without padding, that is, the unshrunk stack height.
     */
    private int baseHeight;
    private final PorterDuffXfermode xfermode;
    /**
     * Height removed from the view by shrinking; onDraw and getResultBitmap shift the drawing up
     * by half of it.
     */
    private float heightDelta;
    private SpliceListener spliceListener;
    private final Context context;
    private int borderWidth;
    /**
     * Index of the selected picture, or -1 when a touch hits none; it starts at 0.
     */
    private int selectedIndex;
    /**
     * Non-null while a swap runs; touches do not change the selection and further moves are
     * ignored until the swap ends.
     */
    private ValueAnimator upAnimator, downAnimator;
    private float scale = 1;
    private float padding = 0;
    private float radius = 0;
    /**
     * 1 fills with backgroundColor, 2 tiles backgroundBitmap.
     */
    private int backgroundType = 1;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundBitmap;
    private ThreadPoolExecutor executor;

    public SpliceLongView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpliceLongView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.MAGENTA);
        paint.setAntiAlias(true);
        borderWidth = getResources().getDimensionPixelOffset(R.dimen.g5);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.af));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public void setSpliceBitmapListener(SpliceListener listener) {
        spliceListener = listener;
    }

    /**
     * The lists are replaced at once on the calling thread, before the worker fills them, so a
     * draw in between sees empty lists.
     */
    public void setBitmaps(final List<PictureEntity> paths) {
        bitmaps = new ArrayList<>();
        sourceRects = new ArrayList<>();
        initialRects = new ArrayList<>();
        destRects = new ArrayList<>();
        initialBorderRects = new ArrayList<>();
        borderRects = new ArrayList<>();
        // One worker and a one-slot queue with DiscardOldestPolicy: a waiting load is replaced by
        // a newer one, while a running load finishes. A finished load shuts its executor down, so
        // a later call makes a new one.
        if (executor == null || executor.isShutdown())
            executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
        executor.execute(() -> loadBitmaps(paths));
    }

    private void loadBitmaps(List<PictureEntity> paths) {
        try {
            // A new load stacks its pictures from the top again.
            baseHeight = 0;
            totalHeight = 0;
            // wait until the view has been measured
            while (viewWidth == 0) {
                try { Thread.sleep(10);} catch (Exception e) {}
            }
            for (int i = 0; i < paths.size(); i++) {
                ExifInterface exifInterface = new ExifInterface(paths.get(i).getPath());
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // A picture stored with a 90 or 270 degree EXIF orientation is requested with
                // width and height swapped in the size, because the decoded picture is turned
                // upright.
                boolean isRotate = orientation == ExifInterface.ORIENTATION_ROTATE_90
                        || orientation == ExifInterface.ORIENTATION_ROTATE_270;
                Bitmap bitmap;
                if (isRotate)
                    bitmap = Glide.with(SpliceLongView.this).asBitmap().load(paths.get(i).getPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).submit(0, viewWidth).get();
                else
                    bitmap = Glide.with(SpliceLongView.this).asBitmap().load(paths.get(i).getPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).submit(viewWidth, 0).get();
                bitmaps.add(bitmap);
                sourceRects.add(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
                // Each picture gets the full view width and its own height, stacked below the
                // previous one. Example: with viewWidth 1080 and pictures 800 and 600 high, the
                // second spans y 800 to 1400. The border rect is inset by half the stroke, so the
                // whole stroke lies inside the picture.
                destRects.add(new RectF(0, baseHeight, viewWidth, baseHeight + bitmap.getHeight()));
                initialRects.add(new RectF(0, baseHeight, viewWidth, baseHeight + bitmap.getHeight()));
                borderRects.add(new RectF(borderWidth / 2, baseHeight + borderWidth / 2, viewWidth - borderWidth /2, baseHeight + bitmap.getHeight() - borderWidth / 2));
                initialBorderRects.add(new RectF(borderWidth / 2, baseHeight + borderWidth / 2, viewWidth - borderWidth /2, baseHeight + bitmap.getHeight() - borderWidth / 2));
                baseHeight += bitmap.getHeight();
                totalHeight += bitmap.getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on failure too, so onLoaded fires even if some pictures did not load. The
            // listener is called on the worker thread; the measured size and requestLayout are
            // posted to the UI thread.
            executor.shutdown();
            post(() -> {
                setMeasuredDimension(viewWidth, totalHeight);
                requestLayout();
            });
            if (spliceListener != null)
                spliceListener.onLoaded();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Keeps the width from the parent's spec and replaces the height with totalHeight, which
        // is 0 until a load finishes; the viewWidth set here is what loadBitmaps waits for.
        setMeasuredDimension(viewWidth, totalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (backgroundType == 1) {
                canvas.drawColor(backgroundColor);
            } else {
                // Ceiling division gives enough tiles to cover the view: a 1080 wide view with 500
                // wide tiles needs (1080 + 499) / 500 = 3 columns.
                int nHCount = (viewWidth + backgroundBitmap.getWidth() - 1) / backgroundBitmap.getWidth();
                int nVCount = (totalHeight + backgroundBitmap.getHeight() - 1) / backgroundBitmap.getHeight();
                for (int y = 0; y < nVCount; y++)
                    for (int x = 0; x < nHCount; x++)
                        canvas.drawBitmap(backgroundBitmap, x * backgroundBitmap.getWidth(), y * backgroundBitmap.getHeight(), null);
            }
            canvas.save();
            // Shrinks the stack about the view centre, then shifts it up by half of the height
            // that setScaleProgress removed.
            canvas.scale(scale, scale, viewWidth / 2, totalHeight / 2);
            canvas.translate(0, -heightDelta / 2);
            for (int i = 0; i < bitmaps.size(); i++) {
                // Each picture gets its own layer: the round rect is drawn first, then the bitmap
                // is drawn with SRC_IN, which keeps only the pixels inside the round rect and so
                // rounds the corners.
                int id = canvas.saveLayer(destRects.get(i).left, destRects.get(i).top, destRects.get(i).right, destRects.get(i).bottom, paint, Canvas.ALL_SAVE_FLAG);
                canvas.drawRoundRect(destRects.get(i), radius, radius, paint);
                paint.setXfermode(xfermode);
                canvas.drawBitmap(bitmaps.get(i), sourceRects.get(i), destRects.get(i), paint);
                paint.setXfermode(null);
                canvas.restoreToCount(id);
                if (selectedIndex == i) {
                    // The border radius is reduced by half the stroke to match the inset border
                    // rect, and it is clamped at 0 for small radii.
                    float rx = radius - borderWidth / 2;
                    if (rx < 0)
                        rx = 0;
                    canvas.drawRoundRect(borderRects.get(i), rx, rx, borderPaint);
                }
                // Padding is applied by translating after each picture rather than in the rects,
                // so picture i is drawn padding * i lower than its rect says.
                canvas.translate(0, padding);
            }
            canvas.restore();
        } catch (Exception e) {
            // Any exception while drawing is reported through onError, and the frame keeps
            // whatever was drawn before it.
            if (spliceListener != null)
                spliceListener.onError();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a swap animation runs, touches do not change the selection.
        if (upAnimator != null || downAnimator != null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
            selectByTouch(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    // maps the touch point back through the scale around the view centre to find the touched picture
    private void selectByTouch(float x, float y) {
        double angle = Math.atan2(y - totalHeight / 2, x - viewWidth / 2);
        double distance = Math.sqrt((x - viewWidth / 2) * (x - viewWidth / 2) + (y - totalHeight / 2) * (y - totalHeight / 2));
        distance = distance / scale;
        int offsetX = (int) (distance * Math.cos(angle));
        int offsetY = (int) (distance * Math.sin(angle));
        selectedIndex = -1;
        for (int i = 0; i < destRects.size(); i++) {
            // The point is taken back through the scale with polar coordinates, then the upward
            // shift and the padding before picture i are added back; every picture is checked, so
            // the last match wins. Example: with scale 1, no shift and no padding, a touch at y
            // 900 over pictures 800 and 600 high selects index 1.
            if (destRects.get(i).contains(viewWidth / 2 + offsetX, offsetY + heightDelta / 2 + totalHeight / 2 - padding * i)) {
                selectedIndex = i;
            }
        }
        // onSelected also fires with -1 when the touch misses every picture.
        if (spliceListener != null)
            spliceListener.onSelected(selectedIndex, bitmaps.size());
        invalidate();
    }

    public void moveUp() {
        if (upAnimator != null || downAnimator != null)
            return;
        final int index = selectedIndex;
        // The first picture, or none (-1), cannot move up; the listener is just told the current
        // selection again.
        if (index <= 0) {
            if (spliceListener != null)
                spliceListener.onSelected(index, bitmaps.size());
            return;
        }
        // Two 200 ms animations run together: the picture above moves down by the selected
        // picture's height, and the selected one moves up by the height of the one above, so they
        // trade places. Example: with 800 above and 600 selected at y 800, the upper ends at 600
        // to 1400 and the selected at 0 to 600.
        upAnimator = ValueAnimator.ofFloat(0, destRects.get(index).height());
        upAnimator.setDuration(200);
        upAnimator.addUpdateListener(animation -> offsetPrevRect(index, animation));
        ValueAnimator downUpAnimator = ValueAnimator.ofFloat(0, -destRects.get(index - 1).height());
        downUpAnimator.setDuration(200);
        downUpAnimator.addUpdateListener(animation -> offsetRectForUp(index, animation));
        // Only upAnimator's end does the bookkeeping; downUpAnimator has the same duration and is
        // started just before it.
        upAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the rects already sit in their new places, so swapping the list
                // entries and copying them into the resting lists makes index order match
                // top-to-bottom order again; bitmaps and source rects are swapped the same way to
                // keep every list aligned.
                RectF destRect = destRects.get(index);
                destRects.remove(index);
                destRects.add(index - 1, destRect);
                for (int i = 0; i < destRects.size(); i++)
                    initialRects.get(i).set(destRects.get(i));
                RectF borderRect = borderRects.get(index);
                borderRects.remove(index);
                borderRects.add(index - 1, borderRect);
                for (int i = 0; i < borderRects.size(); i++)
                    initialBorderRects.get(i).set(borderRects.get(i));
                Rect sourceRect = sourceRects.get(index);
                sourceRects.remove(index);
                sourceRects.add(index - 1, sourceRect);
                Bitmap bitmap = bitmaps.get(index);
                bitmaps.remove(index);
                bitmaps.add(index - 1, bitmap);
                selectedIndex--;
                invalidate();
                if (spliceListener != null)
                    spliceListener.onSelected(selectedIndex, bitmaps.size());
                upAnimator.removeAllUpdateListeners();
                upAnimator.removeAllListeners();
                // Clearing the field lets touches and moves work again.
                upAnimator = null;
            }
        });
        downUpAnimator.start();
        upAnimator.start();
    }

    private void offsetPrevRect(int index, ValueAnimator animation) {
        float deltaY = (float)animation.getAnimatedValue();
        // Each frame starts from the resting rect and applies the whole animated offset, so
        // offsets never add up across frames.
        destRects.get(index - 1).set(initialRects.get(index - 1));
        destRects.get(index - 1).offset(0, deltaY);
        borderRects.get(index - 1).set(initialBorderRects.get(index - 1));
        borderRects.get(index - 1).offset(0, deltaY);
        invalidate();
    }

    private void offsetRectForUp(int index, ValueAnimator animation) {
        float deltaY = (float)animation.getAnimatedValue();
        destRects.get(index).set(initialRects.get(index));
        destRects.get(index).offset(0, deltaY);
        borderRects.get(index).set(initialBorderRects.get(index));
        borderRects.get(index).offset(0, deltaY);
        invalidate();
    }

    public void moveDown() {
        if (downAnimator != null || upAnimator != null)
            return;
        // The last picture, or none (-1), cannot move down; the listener is just told the current
        // selection again.
        if (selectedIndex == bitmaps.size() - 1 || selectedIndex < 0) {
            if (spliceListener != null)
                spliceListener.onSelected(selectedIndex, bitmaps.size());
            return;
        }
        final int index = selectedIndex;
        // Mirror of moveUp: the selected picture moves down by the height of the next one while
        // the next moves up by the selected height, and downAnimator's end swaps the entries at
        // index and index + 1.
        downAnimator = ValueAnimator.ofFloat(0, destRects.get(index + 1).height());
        downAnimator.setDuration(200);
        downAnimator.addUpdateListener(animation -> offsetRectForDown(index, animation));
        ValueAnimator downUpAnimator = ValueAnimator.ofFloat(0, -destRects.get(index).height());
        downUpAnimator.setDuration(200);
        downUpAnimator.addUpdateListener(animation -> offsetNextRect(index, animation));
        downAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RectF destRect = destRects.get(index + 1);
                destRects.remove(index + 1);
                destRects.add(index, destRect);
                for (int i = 0; i < destRects.size(); i++)
                    initialRects.get(i).set(destRects.get(i));
                RectF borderRect = borderRects.get(index + 1);
                borderRects.remove(index + 1);
                borderRects.add(index, borderRect);
                for (int i = 0; i < borderRects.size(); i++)
                    initialBorderRects.get(i).set(borderRects.get(i));
                Rect sourceRect = sourceRects.get(index + 1);
                sourceRects.remove(index + 1);
                sourceRects.add(index, sourceRect);
                Bitmap bitmap = bitmaps.get(index + 1);
                bitmaps.remove(index + 1);
                bitmaps.add(index, bitmap);
                selectedIndex++;
                invalidate();
                if (spliceListener != null)
                    spliceListener.onSelected(selectedIndex, bitmaps.size());
                downAnimator.removeAllUpdateListeners();
                downAnimator.removeAllListeners();
                downAnimator = null;
            }
        });
        downUpAnimator.start();
        downAnimator.start();
    }

    private void offsetRectForDown(int index, ValueAnimator animation) {
        float deltaY = (float)animation.getAnimatedValue();
        destRects.get(index).set(initialRects.get(index));
        destRects.get(index).offset(0, deltaY);
        borderRects.get(index).set(initialBorderRects.get(index));
        borderRects.get(index).offset(0, deltaY);
        invalidate();
    }

    private void offsetNextRect(int index, ValueAnimator animation) {
        float deltaY = (float)animation.getAnimatedValue();
        destRects.get(index + 1).set(initialRects.get(index + 1));
        destRects.get(index + 1).offset(0, deltaY);
        borderRects.get(index + 1).set(initialBorderRects.get(index + 1));
        borderRects.get(index + 1).offset(0, deltaY);
        invalidate();
    }

    public void setScaleProgress(float progress) {
        // Maps progress linearly onto the scale: 0 gives 1.0, 100 gives 0.8 and 50 gives 0.9.
        scale = 0.8f + (100 - progress) / 100f * 0.2f;
        float stackHeight = baseHeight + padding * (bitmaps.size() - 1);
        // The view loses the part of the stack taller than the width, times the scale reduction.
        // Example: with a 2000 stack, width 1000 and scale 0.8, heightDelta is 1000 * 0.2 = 200
        // and totalHeight is 1800.
        heightDelta = (stackHeight - viewWidth) * (1f - scale);
        totalHeight = (int)(stackHeight - (int)heightDelta);
        // Sets the size directly for the next draw and asks for a layout, in which onMeasure sets
        // the same height again.
        setMeasuredDimension(viewWidth, totalHeight);
        Log.e("splice", totalHeight + "=====" + heightDelta);
        requestLayout();
    }

    public void setPaddingProgress(float progress) {
        // Padding grows linearly from 0 at progress 0 to the R.dimen.j7 size at 100, and the
        // height is recomputed as in setScaleProgress with the current scale.
        padding = progress / 100 * getResources().getDimension(R.dimen.j7);
        float stackHeight = baseHeight + padding * (bitmaps.size() - 1);
        heightDelta = (stackHeight - viewWidth) * (1f - scale);
        totalHeight = (int)(stackHeight - (int)heightDelta);
        setMeasuredDimension(viewWidth, totalHeight);
        requestLayout();
    }

    public void setRadiusProgress(float progress) {
        // Radius goes from 0 up to half the view width at progress 100; only a redraw is needed
        // because the size does not change.
        radius = progress / 100 * viewWidth / 2;
        invalidate();
    }

    public boolean isDefaultState() {
        // Compares the three values with their starting values; the background choice is not part
        // of the check.
        return scale == 1 && padding == 0 && radius == 0;
    }

    public void setBackgColor(String color) {
        // Empty or null input keeps the current background; Color.parseColor throws on a string it
        // cannot parse.
        if (TextUtils.isEmpty(color))
            return;
        backgroundColor = Color.parseColor(color);
        backgroundType = 1;
        invalidate();
    }

    public void setBackgBitmap(String bitmapPath) {
        if (TextUtils.isEmpty(bitmapPath))
            return;
        // Decoded once here, then tiled from the top-left corner by onDraw and getResultBitmap.
        backgroundBitmap = BitmapFactory.decodeFile(bitmapPath);
        backgroundType = 2;
        invalidate();
    }

    public Bitmap getResultBitmap() {
        // Repeats onDraw's drawing into a new bitmap of the view's current size, without the
        // selection border; each layer here covers the whole stack height instead of one picture's
        // rect.
        Bitmap  bitmap = Bitmap.createBitmap(viewWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (backgroundType == 1) {
            canvas.drawColor(backgroundColor);
        } else {
            int nHCount = (viewWidth + backgroundBitmap.getWidth() - 1) / backgroundBitmap.getWidth();
            int nVCount = (totalHeight + backgroundBitmap.getHeight() - 1) / backgroundBitmap.getHeight();
            for (int y = 0; y < nVCount; y++)
                for (int x = 0; x < nHCount; x++)
                    canvas.drawBitmap(backgroundBitmap, x * backgroundBitmap.getWidth(), y * backgroundBitmap.getHeight(), null);
        }
        canvas.save();
        canvas.scale(scale, scale, viewWidth / 2, totalHeight / 2);
        canvas.translate(0, -heightDelta / 2);
        for (int i = 0; i < bitmaps.size(); i++) {
            int id = canvas.saveLayer(0, 0, viewWidth, (int)(baseHeight + padding * (bitmaps.size() - 1)), paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(destRects.get(i), radius, radius, paint);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(bitmaps.get(i), sourceRects.get(i), destRects.get(i), paint);
            paint.setXfermode(null);
            canvas.restoreToCount(id);
            canvas.translate(0, padding);
        }
        canvas.restore();
        return bitmap;
    }

    /**
     * Listeners are removed before cancel, so a running swap stops without its end bookkeeping;
     * then every loaded bitmap is recycled and the list is emptied.
     */
    public void recycle() {
        if (upAnimator != null) {
            upAnimator.removeAllUpdateListeners();
            upAnimator.removeAllListeners();
            upAnimator.cancel();
        }
        if (downAnimator != null) {
            downAnimator.removeAllUpdateListeners();
            downAnimator.removeAllListeners();
            downAnimator.cancel();
        }
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
    }

    /**
     * onLoaded fires on the loader thread when a load attempt ends, onSelected gets the selected
     * index (-1 for none) and the picture count, and onError fires when drawing throws.
     */
    public interface SpliceListener {
        void onLoaded();
        void onSelected(int index, int total);
        void onError();
    }
}
