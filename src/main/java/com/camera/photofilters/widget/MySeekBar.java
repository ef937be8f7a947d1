/*
 * Horizontal slider that draws a track, a circular thumb, the rounded progress value as text at
 * the right end and an optional icon at the left end, and lets the user drag the thumb to change a
 * float progress between min and max. The constructor reads styled attributes and builds the
 * paint. onMeasure derives the track ends trackStart and trackEnd and places the thumb, and onDraw
 * and onTouchEvent convert between progress and the thumb's x position with the same linear
 * mapping. In two-color mode the secondary segment runs from the startProgress position to the
 * thumb; in gradient mode a single primary-to-secondary gradient line is drawn. A drag starts only
 * when the touch lands near the thumb, and drag changes reach the listener with fromUser true,
 * while Config edits applied through apply() report fromUser false.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photofilters.CustomStyleables;
import com.wefun.camera.R;

/**
 * 自定义进度条
 */
public class MySeekBar extends View {

    /**
     * Measured height; the track, thumb, icon and label are all centered on viewHeight / 2.
     */
    private int viewHeight;
    /**
     * 进度条控件属性
     */
    private int leftBitmapRes;          // 左侧图片Res

    private int primaryColor;           // 进度1颜色
    private int primaryStroke;          // 进度1宽度
    private int secondaryColor;         // 进度2颜色
    private int secondaryStroke;        // 进度2宽度

    private int thumbColor;             // 滑块颜色
    /**
     * Besides being the drawn radius, thumbSize is the margin kept at each track end so the thumb
     * circle stays clear of the icon and the label.
     */
    private int thumbSize;              // 滑块半径

    private int textColor;              // 文字颜色
    private int textSize;               // 文字大小

    private float min;                  // 进度最小值
    private float max;                  // 进度最大值

    /**
     * Value where the secondary segment starts in two-color mode; for example with min -100, max
     * 100 and startProgress 0 the segment grows from the track's midpoint toward the thumb in
     * either direction.
     */
    private float startProgress;        // 开始进度值
    private float progress;             // 当前进度值

    private int iconSize;               // 图标尺寸

    // 当前滑块坐标起始终止值
    private float thumbX;
    /**
     * Track ends in pixels, set in onMeasure: left padding, thumb radius, icon size and gap come
     * before trackStart, and thumb radius, label width and gap come after trackEnd.
     */
    private float trackStart;
    private float trackEnd;

    // 左侧图片矩形
    private RectF iconRect;
    // Canvas抗锯齿
    private PaintFlagsDrawFilter drawFilter;
    // 左侧图片
    private Bitmap leftBitmap;
    // Paint
    private Paint paint;
    // 渐变
    private LinearGradient gradient;
    // 文字左右间隔
    private float gap;
    // 进度条模式(0双色,1渐变)
    private int gradientMode;

    /**
     * Scratch rect reused for text measurement, first for the reserved label width and then for
     * each drawn label.
     */
    private Rect textBounds;
    /**
     * Set on ACTION_DOWN to thumbX minus the touch x, so while dragging the thumb keeps its offset
     * from the finger instead of jumping to center under it.
     */
    float touchOffset;                          // 触摸事件偏移X
    /**
     * True only between a down that hit the thumb and the following up or cancel; while true,
     * onDraw keeps the finger-driven thumbX instead of recomputing it from progress.
     */
    private boolean dragging;                   // 是否触摸在进度条上
    private OnProgressChangedListener listener; // 监听器
    private Vibrator vibrator;                  // 震动器
    /**
     * Width of the text "-100" at textSize, reserved right of the track as the label slot.
     */
    private float labelWidth;                   // 文字宽度

    public MySeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index from the styleable array, with resource defaults where an
        // attribute is not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CustomStyleables.WidgetStyleables.MySeekBar, defStyleAttr, 0);

        thumbSize = typedArray.getDimensionPixelSize(14, getResources().getDimensionPixelSize(R.dimen.ma));

        min = typedArray.getFloat(6, 0);
        max = typedArray.getFloat(5, 100);
        // Order matters: progress defaults to min and startProgress defaults to progress, so with
        // neither set the secondary segment starts at min.
        progress = typedArray.getFloat(7, min);
        startProgress = typedArray.getFloat(0, progress);

        textSize = typedArray.getDimensionPixelSize(9, getResources().getDimensionPixelSize(R.dimen.pl));

        iconSize = typedArray.getDimensionPixelSize(4, 0);
        leftBitmapRes = typedArray.getResourceId(3, -1);

        primaryColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.a_));
        primaryStroke = typedArray.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.g5));

        secondaryColor = typedArray.getColor(11, ContextCompat.getColor(context, R.color.af));
        secondaryStroke = typedArray.getDimensionPixelSize(12, getResources().getDimensionPixelSize(R.dimen.g5));

        thumbColor = typedArray.getColor(13, ContextCompat.getColor(context, R.color.e4));

        // Label color falls back to the thumb color when not given.
        textColor = typedArray.getColor(8, thumbColor);

        gradientMode = typedArray.getInteger(10, 0);

        typedArray.recycle();

        // Vibrates when a drag reaches min or max, and is cancelled on detach.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(textSize);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Set on the canvas in onDraw so lines, text and the icon are anti-aliased and
        // bitmap-filtered.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        textBounds = new Rect();

        int colors[] = {
                primaryColor,
                secondaryColor};
        gradient = new LinearGradient(trackStart, viewHeight / 2, trackEnd, viewHeight / 2, colors, null, Shader.TileMode.CLAMP);

        leftBitmap = BitmapFactory.decodeResource(getResources(), leftBitmapRes);

        gap = getResources().getDimension(R.dimen.d1);

        // 根据文字大小绘制
        paint.getTextBounds("-100", 0, 4, textBounds);
        // Labels up to this measured width fit inside the slot next to the track.
        labelWidth = textBounds.width();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With no height limit from the parent, the view height falls back to the thumb's
        // diameter, twice the radius thumbSize.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(widthMeasureSpec, thumbSize * 2);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }

        // Everything below depends on the measured size, so the track ends, gradient and thumb
        // position are valid only after the first measure pass.
        viewHeight = getMeasuredHeight();
        // For example, with padding 0, thumbSize 20, iconSize 40 and gap 10, trackStart is 70.
        trackStart = getPaddingLeft() + thumbSize + iconSize + gap;
        // Continuing the example with width 600 and labelWidth 50, trackEnd is 600 - 20 - 50 - 10
        // = 520, and the thumb sits at trackStart plus the fraction (progress - min) / (max - min)
        // of the 450 px track.
        trackEnd = getMeasuredWidth() - getPaddingRight() - thumbSize - labelWidth - gap;
        // The gradient is rebuilt on the measured track ends; initPaint built it before them.
        gradient = new LinearGradient(trackStart, viewHeight / 2, trackEnd, viewHeight / 2, new int[]{primaryColor, secondaryColor}, null, Shader.TileMode.CLAMP);

        // 初始化滑块位置
        thumbX = trackStart + (trackEnd - trackStart) / (max - min) * (progress - min);
    }


    /**
     * Draws in a fixed order, track first, then label, icon and thumb, so the thumb covers the
     * track line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);
        // 模式1
        if (gradientMode == 0) {
            // 主进度
            paint.setColor(primaryColor);
            paint.setStrokeWidth(primaryStroke);

            // The full track in the primary color is drawn first so the secondary segment overlays
            // it.
            canvas.drawLine(trackStart,
                    viewHeight / 2,
                    trackEnd,
                    viewHeight / 2,
                    paint);
            // 次要进度
            paint.setColor(secondaryColor);
            // The segment runs from the startProgress position to thumbX in either direction; with
            // track 70..520, min 0, max 100, startProgress 0 and progress 25 it spans 70 to 182.5.
            paint.setStrokeWidth(secondaryStroke);

            // 根据百分比控制次要进度
            canvas.drawLine(trackStart + (startProgress - min) / (max - min) * (trackEnd - trackStart), // 绘制起点始终为起始值或中间值
                    viewHeight / 2,
                    thumbX,      // 终点为滑块X位置
                    viewHeight / 2,
                    paint);
        } else {
            // 模式2渐变
            paint.setShader(gradient);
            paint.setStrokeWidth(primaryStroke);
            canvas.drawLine(trackStart,
                    viewHeight / 2,
                    trackEnd,
                    viewHeight / 2,
                    paint);
            // Clearing the shader makes the label, icon and thumb below draw in flat colors.
            paint.setShader(null);

        }

        // 文字
        float baseline = (viewHeight - (paint.descent() - paint.ascent())) / 2 - paint.ascent();

        // The baseline above centers the text vertically: with viewHeight 60, ascent -20 and
        // descent 5 it is (60 - 25) / 2 + 20 = 37.5. The label shows progress rounded to the
        // nearest integer.
        String label = String.valueOf(Math.round(progress));
        paint.getTextBounds(label, 0, label.length(), textBounds);
        paint.setColor(textColor);
        // The label is centered in the labelWidth slot that begins thumbSize + gap past trackEnd.
        canvas.drawText(label, trackEnd + thumbSize + gap + labelWidth / 2 - textBounds.width() / 2, baseline, paint);

        // 左侧图片
        if (leftBitmap != null) {
            if (iconRect == null) {
                // 第一次绘制初始化图片矩形
                iconRect = new RectF(getPaddingLeft(),
                        (viewHeight - iconSize) / 2,
                        getPaddingLeft() + iconSize,
                        (viewHeight + iconSize) / 2);
            }
            // The icon is scaled into an iconSize square at the left padding edge, centered
            // vertically.
            canvas.drawBitmap(leftBitmap, null, iconRect, paint);
        }

        // 滑块
        paint.setColor(thumbColor);
        // 没有拖动时才计算
        if (!dragging) {
            // Recomputed from progress when not dragging, so setProgress and applied Configs show
            // here; during a drag the touch handler owns thumbX.
            thumbX = trackStart + (trackEnd - trackStart) * (progress - min) / (max - min);
        }
        canvas.drawCircle(thumbX, viewHeight / 2, thumbSize, paint);
    }

    /**
     * A gesture drags only if its down hits the thumb; moves then clamp the thumb to the track,
     * convert it back to progress and notify on change, and up or cancel does a last conversion
     * and notification.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                // Keeps the parent chain from intercepting the gesture; released again on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = isTouchOnThumb(event);

                touchOffset = thumbX - event.getX();

                break;
            case MotionEvent.ACTION_MOVE:
                // 拖动
                if (dragging) {
                    // 计算出拖动的位置
                    thumbX = event.getX() + touchOffset;

                    // 限制拖动边界
                    if (thumbX < trackStart) {
                        thumbX = trackStart;
                    }

                    if (thumbX > trackEnd) {
                        thumbX = trackEnd;
                    }

                    float lastProgress = progress;

                    // Inverse of the thumb mapping: with track 70..520, min 0 and max 100, thumbX
                    // 295 gives 225 * 100 / 450 = 50.
                    progress = (thumbX - trackStart) * (max - min) / (trackEnd - trackStart) + min;
                    invalidate();

                    // 进度有变化
                    if (lastProgress != progress) {
                        // 震动
                        if (progress == min || progress == max) {
                            // Reached only when the value changed and now equals min or max, so
                            // holding the thumb against an end vibrates once rather than on every
                            // move.
                            vibrator.vibrate(100);
                        }

                        if (listener != null) {
                            // The listener gets the rounded value, as the label shows it, and the
                            // raw float.
                            listener.onProgressChanged(this, Math.round(progress), progress, true);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);

                if (dragging) {
                    // 计算出拖动的位置
                    thumbX = event.getX() + touchOffset;

                    // 限制拖动边界
                    if (thumbX < trackStart) {
                        thumbX = trackStart;
                    }

                    if (thumbX > trackEnd) {
                        thumbX = trackEnd;
                    }

                    progress = (thumbX - trackStart) * (max - min) / (trackEnd - trackStart) + min;
                    invalidate();

                    // Unlike a move, the up notifies whenever a drag was active, even if the value
                    // did not change.
                    if (listener != null) {
                        listener.onProgressChanged(this, Math.round(progress), progress, true);
                    }
                }

                // Cleared after the final update so the next onDraw maps progress back to thumbX.
                dragging = false;
                break;
        }

        // While dragging the event is consumed; otherwise View.onTouchEvent decides, and if it
        // returns false for the down no further events of that gesture arrive here.
        return dragging || super.onTouchEvent(event);
    }

    /**
     * Invoked from each ACTION_DOWN; delegates to View.performClick, which calls any click
     * listener.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setProgressListener(OnProgressChangedListener progressListener) {
        listener = progressListener;
    }

    /**
     * 判断是否拖动了进度条的按钮
     */
    private boolean isTouchOnThumb(MotionEvent event) {
        // A disabled view never starts a drag.
        if (!isEnabled()) return false;

        float centerY = viewHeight / 2.0F;

        // The hit area is a circle of radius viewHeight / 2 around the thumb center, not
        // thumbSize; with viewHeight 60 any touch within 30 px of the thumb center counts.
        return ((event.getX() - thumbX) * (event.getX() - thumbX) + (event.getY() - centerY) * (event.getY() - centerY)
                <= centerY * centerY);
    }

    /**
     * Sets progress without notifying the listener and moves the thumb with the same mapping as
     * onMeasure.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // 根据百分比控制次要进度
        thumbX = trackStart + (trackEnd - trackStart) / (max - min) * (progress - min);
        invalidate();
    }

    public void setLeftBitmapRes(int leftBitmapRes) {
        this.leftBitmapRes = leftBitmapRes;
        // The new icon is decoded right away; onDraw keeps using the existing icon rect.
        leftBitmap = BitmapFactory.decodeResource(getResources(), leftBitmapRes);

        invalidate();
    }


    /**
     * A LinearGradient keeps the colors it was built with, so a new one is made; two-color mode
     * reads secondaryColor directly in onDraw.
     */
    public void setProgressSecondColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        int colors[] = {
                primaryColor,
                secondaryColor};
        gradient = new LinearGradient(trackStart, viewHeight / 2, trackEnd, viewHeight / 2, colors, null, Shader.TileMode.CLAMP);
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Returns one shared Config per view, refreshed from the current fields on each call, so
     * values the caller leaves alone carry over when it sets a few and calls apply().
     */
    public Config getConfig() {
        if (config == null) {
            config = new Config(this);
        }

        config.min = min;
        config.max = max;
        config.progress = progress;
        config.startProgress = startProgress;

        config.leftBitmapRes = leftBitmapRes;

        config.primaryColor = primaryColor;

        config.secondaryColor = secondaryColor;

        return config;
    }

    /**
     * Copies every Config field back, rebuilds the gradient and icon, tells the listener with
     * fromUser false, and requests a layout so onMeasure places the thumb for the new range and
     * progress.
     */
    private void applyConfig(Config config) {
        min = config.min;
        max = config.max;
        progress = config.progress;
        startProgress = config.startProgress;

        leftBitmapRes = config.leftBitmapRes;

        primaryColor = config.primaryColor;

        secondaryColor = config.secondaryColor;

        int colors[] = {
                primaryColor,
                secondaryColor};
        gradient = new LinearGradient(trackStart, viewHeight / 2, trackEnd, viewHeight / 2, colors, null, Shader.TileMode.CLAMP);
        leftBitmap = BitmapFactory.decodeResource(getResources(), leftBitmapRes);

        if (listener != null) {
            listener.onProgressChanged(this, Math.round(progress), progress, false);
        }

        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any vibration a drag started that is still running.
        if (vibrator != null)
            vibrator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Created lazily by getConfig and reused afterwards.
     */
    private Config config;

    /**
     * 进度条属性配置build
     */
    public class Config {
        /**
         * These fields mirror the view's and reach it only through apply(); primaryColor has no
         * setter and keeps the value getConfig copied.
         */
        float min;                  // 进度最小值
        float max;                  // 进度最大值
        float startProgress;        // 开始进度值
        float progress;             // 当前进度值

        int leftBitmapRes;          // 左侧图片Res

        int primaryColor;           // 进度1颜色

        int secondaryColor;         // 进度2颜色

        // 以下为Seekbar引用
        private MySeekBar mView;

        public Config(MySeekBar view) {
            mView = view;
        }

        /**
         * Writes the values into mView; the setters change only this object until then.
         */
        public void apply() {
            mView.applyConfig(this);
        }

        public Config setMin(float min) {
            this.min = min;
            return this;
        }

        public Config setMax(float max) {
            this.max = max;
            return this;
        }

        public Config setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        public Config setSecondaryColor(int secondaryColor) {
            this.secondaryColor = secondaryColor;

            return this;
        }

        public Config setLeftBitmapRes(int leftBitmapRes) {
            this.leftBitmapRes = leftBitmapRes;

            return this;
        }

        public Config setStartProgress(float startProgress) {
            this.startProgress = startProgress;
            return this;
        }
    }

    /**
     * fromUser is true for drag changes and false for Config applies; setProgress does not call
     * it.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(MySeekBar seekBar, int progress, float progressFloat, boolean fromUser);
    }
}
