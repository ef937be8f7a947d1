/*
 * Five-star rating view that draws five unselected star bitmaps, covers them with selected stars
 * for the whole part of the rating and shows any fractional part as a cropped selected star. Its
 * size is fixed by star size, spacing and padding. Dragging across it sets the rating from 1 to 5
 * by which fifth of the width the finger is in. Each attach starts a background thread that sweeps
 * the rating from 0 to 5 and back to 0; touch moves are ignored while the animating flag is set,
 * and the detached flag lets the thread stop early.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wefun.camera.R;

/**
 * 星级评分控件
 */
public class ViewStar extends View {
    private Bitmap starOn;     // 选中图
    private Bitmap starOff;    // 未选中图
    private int starSize;       // 选择图片尺寸
    private int starSpacing;    // 图片间距
    private float rating;
    private float bgRating;
    private Paint paint;

    /**
     * Measured width, used by the touch handler to split the view into five equal zones.
     */
    private int width;

    // 是否动画中
    private boolean animating;
    // 是否Detached
    private boolean detached;

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleRes) {
        super(context, attrs, defStyleRes);
        initBitmaps();
    }

    private void initBitmaps() {
        // init paint
        paint = new Paint();

        starSize = getResources().getDimensionPixelOffset(R.dimen.hn);
        starSpacing = getResources().getDimensionPixelOffset(R.dimen.el);

        starOn = BitmapFactory.decodeResource(getResources(), R.mipmap.c2);
        starOff = BitmapFactory.decodeResource(getResources(), R.mipmap.c1);

        // Scaling is skipped when starOn already has the target width or when starSize is 0, which
        // would give a zero scale.
        if (starSize != starOn.getWidth() && starSize != 0) {
            float scaleX = (float) starSize / starOn.getWidth();
            float scaleY = (float) starSize / starOn.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);

            // starOff is made first because both calls read starOn's original width and height,
            // which replacing starOn would change; the same factors from starOn scale both images.
            starOff = Bitmap.createBitmap(starOff, 0, 0, starOn.getWidth(), starOn.getHeight(), matrix, true);
            starOn = Bitmap.createBitmap(starOn, 0, 0, starOn.getWidth(), starOn.getHeight(), matrix, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // While the attach animation runs, moves are rejected and return false.
                if (animating) {
                    return false;
                }
                // Zones use integer division: with width 503 each is 100 px wide and the last zone
                // takes the remainder, so x 250 is below 300 and gives rating 3.
                if (x < width / 5) {
                    setRating(1);
                } else if (x < width / 5 * 2) {
                    setRating(2);
                } else if (x < width / 5 * 3) {
                    setRating(3);
                } else if (x < width / 5 * 4) {
                    setRating(4);
                } else {
                    setRating(5);
                }
                break;
            // Down and up change nothing, so a tap without movement keeps the rating; returning
            // true keeps the gesture's later moves coming to this view.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }


    /**
     * postInvalidate lets the animation thread call this directly.
     */
    public void setRating(float rating) {
        this.rating = rating;
        postInvalidate();
    }

    public float getRating() {
        return rating;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each star takes a slot of starSize + starSpacing, five slots wide; size 40 and spacing
        // 10 with no padding measure 250 by 40.
        setMeasuredDimension((starSize + starSpacing) * 5 + getPaddingLeft() + getPaddingRight(),
                starSize + getPaddingTop() + getPaddingBottom());

        width = getMeasuredWidth();
    }

    public void setmBgRating(float mBgRating) {
        this.bgRating = mBgRating;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0, getPaddingTop());

        // The clamped local decides only how many full stars are drawn.
        float rating = this.rating;
        if (rating < 0) {
            rating = 0;
        } else if (rating > 5) {
            rating = 5;
        }
        // Starting at half the spacing centers each star in its slot.
        int left = starSpacing / 2;
        int fullStars = (int) rating;


        // draw off
        for (int i = 0; i < 5; i++) {
            canvas.drawBitmap(starOff, left, 0, paint);
            left += starSize + starSpacing;
        }
        // Reset so selected stars land exactly on the first unselected ones; after that loop left
        // points at the next slot, where the partial star goes.
        left = starSpacing / 2;

        // draw on
        for (int i = 0; i < fullStars; i++) {
            canvas.drawBitmap(starOn, left, 0, paint);
            left += starSize + starSpacing;
        }

        // draw float
        float fraction = this.rating - fullStars;
        // For rating 3.5 the partial piece is the left half of starOn, starSize / 2 px wide, drawn
        // in the fourth slot over the unselected star.
        if (fraction > 0) {
            int partialWidth = (int) (fraction * starSize);
            Bitmap bitmap = Bitmap.createBitmap(starOn, 0, 0, partialWidth, starOn.getHeight());
            canvas.drawBitmap(bitmap, left, 0, paint);
        }
        canvas.restore();
    }

    /**
     * 启动动画效果
     */
    public void startAnimation() {
        // Set before the thread starts so moves are blocked from the start, including the first
        // 300 ms pause.
        animating = true;
        new Thread(this::runAnimation).start();
    }

    /**
     * Animation 实现
     */
    private void runAnimation() {
        // Runs on a worker thread, so every view update goes through setRating, which posts the
        // redraw.
        try {
            //在开头停顿shorttime
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (detached) {
            return;
        }

        //连着变化各个星星
        for (int i = 0; i <= 5; i++) {
            // Steps 0 through 5 are six updates 90 ms apart, so the run takes about 300 + 540 +
            // 300 ms before the rating returns to 0.
            setRating(i);
            // detached is checked after each step and each sleep so the thread stops soon after
            // the view leaves the window.
            if (detached) {
                return;
            }
            try {
                Thread.sleep(90);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (detached) {
                return;
            }
        }


        try {
            //改好星星之后停留shorttime
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (detached) {
            return;
        }

        //最后改回去
        setRating(0);
        animating = false;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Every attach clears the detached flag and starts a new animation thread.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Signals a running animation thread to stop at its next check.
        detached = true;
        super.onDetachedFromWindow();
    }
}
