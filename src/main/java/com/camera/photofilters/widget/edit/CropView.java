/*
 * Shows a bitmap at 90% size, centred in the view, with a crop frame that can be moved and
 * resized, and cuts the framed region out of the bitmap. setBitmapPicture must run first: it
 * builds imageRect, whose top-left corner is the origin of the local frame that cropRect, the
 * corner squares, the touch areas and the base bounds all share, and every touch is shifted into
 * that frame. A press picks a corner or the body of the frame. Later moves resize freely through
 * dragCorner, keep the chosen ratio through scaleCorner, or slide the frame through moveCrop, each
 * kept inside the base bounds and then redrawn by onDraw. getResoultBitmap maps cropRect back to
 * bitmap pixels through the inverted image matrix and ends the session by clearing imageRect.
 */
package com.camera.photofilters.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photofilters.utils.RectUtils;
import com.wefun.camera.R;

public class CropView extends View {
    /**
     * Bounds of the unscaled bitmap in view coordinates; its left and top are the origin of the
     * local frame used by the other rectangles. It is null until setBitmapPicture and again after
     * getResoultBitmap, and onDraw and onTouchEvent return early while it is null.
     */
    private RectF imageRect;
    /**
     * Maps bitmap pixels to view coordinates: a shift to imageRect's corner, then a 0.9 scale
     * about imageRect's centre, plus any later shift from onSizeChanged.
     */
    private Matrix imageMatrix;
    /**
     * Crop frame in the local frame; under the 0.9 scale, bitmap pixel p sits at local x = 0.9 * p
     * + 0.05 * bitmapWidth.
     */
    private RectF cropRect;
    /**
     * Area the drawn image covers in the local frame; onDraw dims only inside it.
     */
    private RectF bitmapRect;
    /**
     * Drawn corner discs: squares of side 2 * handleSize centred on the crop corners.
     */
    private RectF cornerTopLeft;
    /**
     * Hit areas: squares of side 4 * handleSize centred on the same corners, so they reach past
     * the drawn discs.
     */
    private RectF touchTopLeft;
    private RectF cornerTopRight;
    private RectF touchTopRight;
    private RectF cornerBottomRight;
    private RectF touchBottomRight;
    private RectF cornerBottomLeft;
    private RectF touchBottomLeft;
    /**
     * Position of the previous touch event, refreshed after every move so that free dragging and
     * moving work on per-event deltas.
     */
    private float touchDownX;
    private float touchDownY;
    private float aspectRatio;
    private Point touchPoint = new Point();
    /**
     * 0 means no gesture; 1 to 4 are the top-left, top-right, bottom-right and bottom-left
     * corners; 5 drags the whole frame.
     */
    private int activeHandle = 0;
    /**
     * 0 is free cropping; 1 to 11 select a fixed ratio in applyScaleType.
     */
    private int scaleType = 0;
    private Paint borderPaint = new Paint();
    private Paint handlePaint;
    private Paint gridPaint;
    private int handleSize;
    private int minCropSize;
    private int maskColor;
    /**
     * Press position; fixed-ratio scaling measures the whole drag from here, not per event.
     */
    private float dragStartX;
    private float dragStartY;
    /**
     * Factor last accepted by scaleCropRect in this gesture, relative to the size at the press; it
     * is 1 right after the press.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Crop size at the press, the base that scaleCropRect and applyPendingScale multiply.
     */
    private float cropWidthAtDown;
    private float cropHeightAtDown;
    /**
     * Edges of bitmapRect; dragged corners and the moved frame are kept inside these.
     */
    private float baseLeft;
    private float baseTop;
    private float baseRight;
    private float baseBottom;
    private Bitmap bitmap;
    private float bitmapWidth;
    private float bitmapHeight;

    public CropView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.e4));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.g5));
        borderPaint.setAntiAlias(true);

        handlePaint = new Paint();
        handlePaint.setColor(ContextCompat.getColor(context, R.color.e4));
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(context, R.color.e7));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.d1));
        gridPaint.setAntiAlias(true);

        handleSize = context.getResources().getDimensionPixelOffset(R.dimen.d2);
        // The smallest allowed crop side equals the width of one drawn corner disc.
        minCropSize = 2 * handleSize;

        maskColor = ContextCompat.getColor(context, R.color.ap);
    }

    /**
     * Must run before drawing, touching or getResoultBitmap, since it creates imageRect,
     * imageMatrix and the crop rectangles; every call resets the frame to free type 0, whatever
     * scaleType was.
     */
    public void setBitmapPicture(Bitmap srcBitmap) {
        bitmap = srcBitmap;
        bitmapWidth = srcBitmap.getWidth();
        bitmapHeight = srcBitmap.getHeight();
        // Centers the unscaled bitmap in the measured view; before measurement both sizes are 0,
        // and onSizeChanged centres it later. The halved view sizes use integer division.
        imageRect = new RectF(getMeasuredWidth() / 2 - bitmapWidth / 2,
                getMeasuredHeight() / 2 - bitmapHeight / 2,
                getMeasuredWidth() / 2 + bitmapWidth / 2,
                getMeasuredHeight() / 2 + bitmapHeight / 2);

        imageMatrix = new Matrix();
        // Translate the matrix to the position of the image.
        imageMatrix.postTranslate(imageRect.left, imageRect.top);
        // Scaling about imageRect's centre shrinks the drawn bitmap to 90% and keeps it centred;
        // for a 1000 px wide bitmap, local x of pixel p becomes 0.9 * p + 50, so the image spans
        // 50 to 950.
        imageMatrix.postScale(0.9f, 0.9f, imageRect.centerX(), imageRect.centerY());
        bitmapRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        // Gives bitmapRect the same 0.9 factor as the matrix, and its edges become the base
        // limits.
        RectUtils.scaleRect(bitmapRect, 0.9f);
        baseLeft = bitmapRect.left;
        baseTop = bitmapRect.top;
        baseRight = bitmapRect.right;
        baseBottom = bitmapRect.bottom;
        applyScaleType(0);
    }

    /**
     * Rebuilds cropRect as the largest frame of the chosen ratio that fits the bitmap, centred on
     * it, then places the discs and touch areas around it. Nonzero types with no branch below keep
     * the previous aspectRatio.
     */
    private void applyScaleType(int scaleType) {
        this.scaleType = scaleType;
        if (scaleType == 0) {
            cropRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        } else {
            if (scaleType == 1) {
                aspectRatio = 1f;
            } else if (scaleType == 2) {
                aspectRatio = 3 / 2f;
            } else if (scaleType == 3) {
                aspectRatio = 2 / 3f;
            } else if (scaleType == 4) {
                aspectRatio = 4 / 3f;
            } else if (scaleType == 5) {
                aspectRatio = 3 / 4f;
            } else if (scaleType == 6) {
                aspectRatio = 5 / 4f;
            } else if (scaleType == 7) {
                aspectRatio = 4 / 5f;
            } else if (scaleType == 8) {
                aspectRatio = 16 / 9f;
            } else if (scaleType == 9) {
                aspectRatio = 9 / 16f;
            } else if (scaleType == 10) {
                aspectRatio = 7 / 3f;
            } else if (scaleType == 11) {
                aspectRatio = 3 / 7f;
            }
            // Either the full height with width = height * aspectRatio, or the full width with
            // height = width / aspectRatio, whichever fits, centred on the other axis.
            if (bitmapWidth < bitmapHeight) {
                if (aspectRatio < 1) {
                    // A bitmap wider than the target ratio takes the full height; a narrower one
                    // takes the full width.
                    if (bitmapWidth / bitmapHeight > aspectRatio) {
                        cropRect = new RectF(bitmapWidth / 2 - bitmapHeight * aspectRatio / 2, 0,
                                bitmapWidth / 2 + bitmapHeight * aspectRatio / 2, bitmapHeight);
                    } else {
                        cropRect = new RectF(0, bitmapHeight / 2 - bitmapWidth / aspectRatio / 2,
                                bitmapWidth, bitmapHeight / 2 + bitmapWidth / aspectRatio / 2);
                    }
                } else {
                    // A ratio of 1 or more always fits a portrait bitmap at full width. Example:
                    // 1000 x 2000 with type 8, 16 / 9, gives height 562.5, from 718.75 to 1281.25.
                    cropRect = new RectF(0, bitmapHeight / 2 - bitmapWidth / aspectRatio / 2,
                            bitmapWidth, bitmapHeight / 2 + bitmapWidth / aspectRatio / 2);
                }
            } else {
                if (aspectRatio > 1) {
                    if (bitmapWidth / bitmapHeight < aspectRatio) {
                        cropRect = new RectF(0, bitmapHeight / 2 - bitmapWidth / aspectRatio / 2,
                                bitmapWidth, bitmapHeight / 2 + bitmapWidth / aspectRatio / 2);
                    } else {
                        cropRect = new RectF(bitmapWidth / 2 - bitmapHeight * aspectRatio / 2, 0,
                                bitmapWidth / 2 + bitmapHeight * aspectRatio / 2, bitmapHeight);
                    }
                } else {
                    // A ratio of 1 or less always fits a landscape or square bitmap at full
                    // height, since height * ratio cannot exceed the width.
                    cropRect = new RectF(bitmapWidth / 2 - bitmapHeight * aspectRatio / 2, 0,
                            bitmapWidth / 2 + bitmapHeight * aspectRatio / 2, bitmapHeight);
                }
            }
        }
        // Puts the frame into the same 0.9 space as bitmapRect, so type 0 starts exactly on the
        // drawn image.
        RectUtils.scaleRect(cropRect, 0.9f);
        cornerTopLeft = new RectF(cropRect.left - handleSize, cropRect.top - handleSize,
                cropRect.left + handleSize, cropRect.top + handleSize);
        cornerTopRight = new RectF(cropRect.right - handleSize, cropRect.top - handleSize,
                cropRect.right + handleSize, cropRect.top + handleSize);
        cornerBottomRight = new RectF(cropRect.right - handleSize, cropRect.bottom - handleSize,
                cropRect.right + handleSize, cropRect.bottom + handleSize);
        cornerBottomLeft = new RectF(cropRect.left - handleSize, cropRect.bottom - handleSize,
                cropRect.left + handleSize, cropRect.bottom + handleSize);

        // A press up to 2 * handleSize from a corner, on either axis, still picks that corner.
        touchTopLeft = new RectF(cropRect.left - 2 * handleSize, cropRect.top - 2 * handleSize,
                cropRect.left + 2 * handleSize, cropRect.top + 2 * handleSize);
        touchTopRight = new RectF(cropRect.right - 2 * handleSize, cropRect.top - 2 * handleSize,
                cropRect.right + 2 * handleSize, cropRect.top + 2 * handleSize);
        touchBottomRight = new RectF(cropRect.right - 2 * handleSize, cropRect.bottom - 2 * handleSize,
                cropRect.right + 2 * handleSize, cropRect.bottom + 2 * handleSize);
        touchBottomLeft = new RectF(cropRect.left - 2 * handleSize, cropRect.bottom - 2 * handleSize,
                cropRect.left + 2 * handleSize, cropRect.bottom + 2 * handleSize);
        // postInvalidate queues a redraw and, unlike invalidate, may be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before setBitmapPicture there is nothing to move; that method centres from the measured
        // size itself.
        if (imageRect != null) {
            // Moves imageRect and the matrix by the same amount so the bitmap stays centred; the
            // local frame moves with it, so cropRect and the base bounds need no change. w / 2 is
            // integer division, so for w = 1081 it gives 540.
            float dx = w / 2 - bitmapWidth / 2 - imageRect.left;
            float dy = h / 2 - bitmapHeight / 2 - imageRect.top;
            imageRect.offset(dx, dy);
            imageMatrix.postTranslate(dx, dy);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class handles the event first; its result is returned for actions ignored here
        // and while no bitmap is set.
        boolean handled = super.onTouchEvent(event);
        if (imageRect == null) {
            return handled;
        }
        int action = event.getAction();
        // Shifts the event into the local frame so it can be tested against the crop rectangles.
        float x = event.getX() - imageRect.left;
        float y = event.getY() - imageRect.top;
        switch (action & MotionEvent.ACTION_MASK) {
            // Corners are tested top-left, top-right, bottom-right, bottom-left, so where the
            // areas overlap on a small frame the earlier one wins; a press anywhere else, even
            // outside the frame, drags the whole frame.
            case MotionEvent.ACTION_DOWN:
                if (touchTopLeft.contains(x, y)) {
                    activeHandle = 1;
                } else if (touchTopRight.contains(x, y)) {
                    activeHandle = 2;
                } else if (touchBottomRight.contains(x, y)) {
                    activeHandle = 3;
                } else if (touchBottomLeft.contains(x, y)) {
                    activeHandle = 4;
                } else {
                    activeHandle = 5;
                }
                touchDownX = x;
                touchDownY = y;
                // start baseline for fixed-ratio scaling
                dragStartX = x;
                dragStartY = y;
                // With the factor reset to 1, applyPendingScale has nothing to undo on the first
                // move.
                scaleX = 1;
                scaleY = 1;
                cropWidthAtDown = cropRect.width();
                cropHeightAtDown = cropRect.height();
                // Returning true claims the gesture, so the view keeps receiving the move and up
                // events.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending the gesture leaves the frame where it is.
                activeHandle = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Per-event deltas drive free dragging and moving; the fixed-ratio branch passes
                // the offset from the press instead, because scaleCorner first undoes its previous
                // step.
                float deltaX = x - touchDownX;
                float deltaY = y - touchDownY;
                if (activeHandle == 1) {
                    if (scaleType == 0) {
                        dragCorner(touchTopLeft, deltaX, deltaY);
                    } else {
                        scaleCorner(touchTopLeft, x - dragStartX, y - dragStartY);
                    }
                } else if (activeHandle == 2) {
                    if (scaleType == 0) {
                        dragCorner(touchTopRight, deltaX, deltaY);
                    } else {
                        scaleCorner(touchTopRight, x - dragStartX, y - dragStartY);
                    }
                } else if (activeHandle == 3) {
                    if (scaleType == 0) {
                        dragCorner(touchBottomRight, deltaX, deltaY);
                    } else {
                        scaleCorner(touchBottomRight, x - dragStartX, y - dragStartY);
                    }
                } else if (activeHandle == 4) {//左下
                    if (scaleType == 0) {
                        dragCorner(touchBottomLeft, deltaX, deltaY);
                    } else {
                        scaleCorner(touchBottomLeft, x - dragStartX, y - dragStartY);
                    }
                } else {
                    moveCrop(deltaX, deltaY);
                }
                invalidate();
                // The position is stored even when a step was rejected or clamped, so that part of
                // the finger's travel is dropped, not carried into the next event.
                touchDownX = x;
                touchDownY = y;
                return true;
            default:
                break;
        }
        return handled;
    }

    /**
     * Shifts the frame and all eight corner rectangles together, then shifts them back on each
     * side by any overshoot past the base bounds, so the frame keeps its size.
     */
    public void moveCrop(float deltaX, float deltaY) {
        cropRect.offset(deltaX, deltaY);
        cornerTopLeft.offset(deltaX, deltaY);
        cornerTopRight.offset(deltaX, deltaY);
        cornerBottomRight.offset(deltaX, deltaY);
        cornerBottomLeft.offset(deltaX, deltaY);
        touchTopLeft.offset(deltaX, deltaY);
        touchTopRight.offset(deltaX, deltaY);
        touchBottomRight.offset(deltaX, deltaY);
        touchBottomLeft.offset(deltaX, deltaY);
        // Example: baseLeft 50, left 60, deltaX -25 gives left 35, and a correction of 15 puts it
        // back at 50. If the frame is wider than the bounds, the right-side check runs later and
        // wins.
        if (cropRect.left < baseLeft) {
            float newDeltaX = baseLeft - cropRect.left;
            cropRect.offset(newDeltaX, 0);
            cornerTopLeft.offset(newDeltaX, 0);
            cornerTopRight.offset(newDeltaX, 0);
            cornerBottomRight.offset(newDeltaX, 0);
            cornerBottomLeft.offset(newDeltaX, 0);
            touchTopLeft.offset(newDeltaX, 0);
            touchTopRight.offset(newDeltaX, 0);
            touchBottomRight.offset(newDeltaX, 0);
            touchBottomLeft.offset(newDeltaX, 0);
        }
        if (cropRect.top < baseTop) {
            float newDeltaY = baseTop - cropRect.top;
            cropRect.offset(0, newDeltaY);
            cornerTopLeft.offset(0, newDeltaY);
            cornerTopRight.offset(0, newDeltaY);
            cornerBottomRight.offset(0, newDeltaY);
            cornerBottomLeft.offset(0, newDeltaY);
            touchTopLeft.offset(0, newDeltaY);
            touchTopRight.offset(0, newDeltaY);
            touchBottomRight.offset(0, newDeltaY);
            touchBottomLeft.offset(0, newDeltaY);
        }
        if (cropRect.right > baseRight) {
            float newDeltaX = baseRight - cropRect.right;
            cropRect.offset(newDeltaX, 0);
            cornerTopLeft.offset(newDeltaX, 0);
            cornerTopRight.offset(newDeltaX, 0);
            cornerBottomRight.offset(newDeltaX, 0);
            cornerBottomLeft.offset(newDeltaX, 0);
            touchTopLeft.offset(newDeltaX, 0);
            touchTopRight.offset(newDeltaX, 0);
            touchBottomRight.offset(newDeltaX, 0);
            touchBottomLeft.offset(newDeltaX, 0);
        }
        if (cropRect.bottom > baseBottom) {
            float newDeltaY = baseBottom - cropRect.bottom;
            cropRect.offset(0, newDeltaY);
            cornerTopLeft.offset(0, newDeltaY);
            cornerTopRight.offset(0, newDeltaY);
            cornerBottomRight.offset(0, newDeltaY);
            cornerBottomLeft.offset(0, newDeltaY);
            touchTopLeft.offset(0, newDeltaY);
            touchTopRight.offset(0, newDeltaY);
            touchBottomRight.offset(0, newDeltaY);
            touchBottomLeft.offset(0, newDeltaY);
        }
    }

    /**
     * Free resize: the dragged corner's new centre is clamped on the two sides it can cross, and
     * only the two edges that meet at that corner move.
     */
    public void dragCorner(RectF corner, float deltaX, float deltaY) {
        float cropCenterX = cropRect.centerX();
        float cropCenterY = cropRect.centerY();
        float cornerCenterX = corner.centerX();
        float cornerCenterY = corner.centerY();
        float newCornerCenterX = cornerCenterX + deltaX;
        float newCornerCenterY = cornerCenterY + deltaY;

        if (activeHandle == 1) {
            if (newCornerCenterX < baseLeft) {
                newCornerCenterX = baseLeft;
            }
            if (newCornerCenterY < baseTop) {
                newCornerCenterY = baseTop;
            }
        } else if (activeHandle == 2) {
            if (newCornerCenterX > baseRight) {
                newCornerCenterX = baseRight;
            }
            if (newCornerCenterY < baseTop) {
                newCornerCenterY = baseTop;
            }
        } else if (activeHandle == 3) {
            if (newCornerCenterX > baseRight) {
                newCornerCenterX = baseRight;
            }
            if (newCornerCenterY > baseBottom) {
                newCornerCenterY = baseBottom;
            }
        } else if (activeHandle == 4) {
            if (newCornerCenterX < baseLeft) {
                newCornerCenterX = baseLeft;
            }
            if (newCornerCenterY > baseBottom) {
                newCornerCenterY = baseBottom;
            }
        }

        // Each ratio is the new distance from the frame centre over the old one, so moving an edge
        // by size * (ratio - 1) / 2 lands it exactly on the new corner. Example: left 100, width
        // 100, centre 150, dragged by -10: ratioX = -60 / -50 = 1.2, and left drops by 10 to 90.
        float ratioX = (newCornerCenterX - cropCenterX) / (cornerCenterX - cropCenterX);
        float ratioY = (newCornerCenterY - cropCenterY) / (cornerCenterY - cropCenterY);
        float newWidth = cropRect.width() * ratioX;
        float newHeight = cropRect.height() * ratioY;

        // The limits are tested on size * ratio, which is twice the distance from the current
        // centre to the new corner (120 in the example, where the frame ends up 110 wide); if
        // either side leaves the range, the whole step is skipped.
        if (newWidth < minCropSize || newHeight < minCropSize || newWidth > imageRect.width() || newHeight > imageRect.height()) {
            return;
        }
        if (activeHandle == 1) {//左上
            cropRect.left -= cropRect.width() * (ratioX - 1) / 2;
            cropRect.top -= cropRect.height() * (ratioY - 1) / 2;
        } else if (activeHandle == 2) {//右上
            cropRect.right += cropRect.width() * (ratioX - 1) / 2;
            cropRect.top -= cropRect.height() * (ratioY - 1) / 2;
        } else if (activeHandle == 3) {//右下
            cropRect.right += cropRect.width() * (ratioX - 1) / 2;
            cropRect.bottom += cropRect.height() * (ratioY - 1) / 2;
        } else if (activeHandle == 4) {//左下
            cropRect.left -= cropRect.width() * (ratioX - 1) / 2;
            cropRect.bottom += cropRect.height() * (ratioY - 1) / 2;
        }
        // Moves the discs and touch areas onto the changed corners; without it the next press
        // would be tested against the old areas.
        updateHandles();
    }

    /**
     * Fixed-ratio resize. applyPendingScale first returns the frame to its size at the press; the
     * corner then goes to its press position plus the offset, is clamped, and one factor for both
     * axes is applied with the opposite corner held still.
     */
    public void scaleCorner(RectF corner, float deltaX, float deltaY) {
        applyPendingScale();
        float cropCenterX = cropRect.centerX();
        float cropCenterY = cropRect.centerY();
        float cornerCenterX = corner.centerX();
        float cornerCenterY = corner.centerY();
        float newCornerCenterX = cornerCenterX + deltaX;
        float newCornerCenterY = cornerCenterY + deltaY;

        if (activeHandle == 1) {
            if (newCornerCenterX < baseLeft) {
                newCornerCenterX = baseLeft;
            }
            if (newCornerCenterY < baseTop) {
                newCornerCenterY = baseTop;
            }
        } else if (activeHandle == 2) {
            if (newCornerCenterX > baseRight) {
                newCornerCenterX = baseRight;
            }
            if (newCornerCenterY < baseTop) {
                newCornerCenterY = baseTop;
            }
        } else if (activeHandle == 3) {
            if (newCornerCenterX > baseRight) {
                newCornerCenterX = baseRight;
            }
            if (newCornerCenterY > baseBottom) {
                newCornerCenterY = baseBottom;
            }
        } else if (activeHandle == 4) {
            if (newCornerCenterX < baseLeft) {
                newCornerCenterX = baseLeft;
            }
            if (newCornerCenterY > baseBottom) {
                newCornerCenterY = baseBottom;
            }
        }

        float widthToCorner;
        float heightToCorner;
        if (activeHandle == 1) {
            widthToCorner = cropRect.right - newCornerCenterX;
            heightToCorner = cropRect.bottom - newCornerCenterY;
        } else if (activeHandle == 2) {
            widthToCorner = newCornerCenterX - cropRect.left;
            heightToCorner = cropRect.bottom - newCornerCenterY;
        } else if (activeHandle == 3) {
            widthToCorner = newCornerCenterX - cropRect.left;
            heightToCorner = newCornerCenterY - cropRect.top;
        } else {
            widthToCorner = cropRect.right - newCornerCenterX;
            heightToCorner = newCornerCenterY - cropRect.top;
        }

        // The smaller ratio keeps the aspect and keeps the moved corner inside the clamped point
        // on both axes. Example: bottom-right, frame 0..100 by 0..50 at the press, drag (20, 30):
        // corner (120, 80), ratios 1.2 and 1.6, factor 1.2, frame 120 by 60.
        float ratioXY = Math.min(widthToCorner / cropRect.width(), heightToCorner / cropRect.height());
        float newWidth = cropRect.width() * ratioXY;
        float newHeight = cropRect.height() * ratioXY;
        // A factor outside the size range reapplies the last accepted one, so the frame keeps the
        // size it had after the previous move.
        if (newWidth < minCropSize || newHeight < minCropSize || newWidth > imageRect.width() || newHeight > imageRect.height()) {
            scaleCropRect(scaleX, scaleY);
        } else {
            scaleCropRect(ratioXY, ratioXY);
            scaleX = ratioXY;
            scaleY = ratioXY;
        }
    }

    /**
     * Undoes scaleCropRect for the stored factors by moving the same edges back by the size at the
     * press times (factor - 1), which restores that size with the opposite corner fixed; with
     * factors of 1 it changes nothing.
     */
    private void applyPendingScale() {
        if (activeHandle == 1) {
            cropRect.left += cropWidthAtDown * (scaleX - 1);
            cropRect.top += cropHeightAtDown * (scaleY - 1);
        } else if (activeHandle == 2) {
            cropRect.right -= cropWidthAtDown * (scaleX - 1);
            cropRect.top += cropHeightAtDown * (scaleY - 1);
        } else if (activeHandle == 3) {
            cropRect.right -= cropWidthAtDown * (scaleX - 1);
            cropRect.bottom -= cropHeightAtDown * (scaleY - 1);
        } else if (activeHandle == 4) {
            cropRect.left += cropWidthAtDown * (scaleX - 1);
            cropRect.bottom -= cropHeightAtDown * (scaleY - 1);
        }
        updateHandles();
    }

    /**
     * Resizes from the size at the press, not the current size, so the factor is absolute for the
     * gesture and callers must undo the previous one first. Example: width 100 at the press and
     * ratio 1.2 push the right edge out by 20.
     */
    private void scaleCropRect(float ratioX, float ratioY) {
        if (activeHandle == 1) {
            cropRect.left -= cropWidthAtDown * (ratioX - 1);
            cropRect.top -= cropHeightAtDown * (ratioY - 1);
        } else if (activeHandle == 2) {
            cropRect.right += cropWidthAtDown * (ratioX - 1);
            cropRect.top -= cropHeightAtDown * (ratioY - 1);
        } else if (activeHandle == 3) {
            cropRect.right += cropWidthAtDown * (ratioX - 1);
            cropRect.bottom += cropHeightAtDown * (ratioY - 1);
        } else if (activeHandle == 4) {
            cropRect.left -= cropWidthAtDown * (ratioX - 1);
            cropRect.bottom += cropHeightAtDown * (ratioY - 1);
        }
        updateHandles();
    }

    /**
     * offsetTo keeps each square's size and sets its top-left to handleSize (discs) or 2 *
     * handleSize (touch areas) above and left of the corner, so each stays centred on it.
     */
    private void updateHandles() {
        cornerTopLeft.offsetTo(cropRect.left - handleSize, cropRect.top - handleSize);
        cornerBottomRight.offsetTo(cropRect.right - handleSize, cropRect.bottom - handleSize);
        cornerTopRight.offsetTo(cropRect.right - handleSize, cropRect.top - handleSize);
        cornerBottomLeft.offsetTo(cropRect.left - handleSize, cropRect.bottom - handleSize);

        touchTopLeft.offsetTo(cropRect.left - 2 * handleSize, cropRect.top - 2 * handleSize);
        touchBottomRight.offsetTo(cropRect.right - 2 * handleSize, cropRect.bottom - 2 * handleSize);
        touchTopRight.offsetTo(cropRect.right - 2 * handleSize, cropRect.top - 2 * handleSize);
        touchBottomLeft.offsetTo(cropRect.left - 2 * handleSize, cropRect.bottom - 2 * handleSize);
    }

    /**
     * 设置图片的比例
     *
     * @param aspectType 比例的类型
     */
    public void setmScaleType(int aspectType) {
        // -1 reapplies the current type, which resets the frame to that type's starting size and
        // position.
        if (aspectType == -1) {
            aspectType = scaleType;
        }
        applyScaleType(aspectType);
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageRect == null) {
            return;
        }
        // The bitmap is drawn in view coordinates through the matrix; the overlays are drawn after
        // translating to the local frame.
        canvas.drawBitmap(bitmap, imageMatrix, null);
        canvas.save();
        canvas.translate(imageRect.left, imageRect.top);
        // 要裁剪的图片部分
        canvas.clipRect(bitmapRect);
        // 还可以看到图片的部分
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        // With the canvas clipped to the image minus the frame, the mask colour dims only the
        // image outside the frame.
        canvas.drawColor(maskColor);
        // Restoring drops both clips before the frame lines are drawn.
        canvas.restore();
        // 重置画布
        canvas.save();
        canvas.translate(imageRect.left, imageRect.top);
        // 裁剪框的边线
        canvas.drawRect(cropRect, borderPaint);
        // 3:三等分
        canvas.drawLine(cropRect.left, cropRect.bottom - (cropRect.height() * 1f / 3),
                cropRect.right, cropRect.bottom - (cropRect.height() * 1f / 3), gridPaint);
        canvas.drawLine(cropRect.left, cropRect.bottom - (cropRect.height() * 2f / 3),
                cropRect.right, cropRect.bottom - (cropRect.height() * 2f / 3), gridPaint);
        canvas.drawLine(cropRect.right - (cropRect.width() * 1f / 3), cropRect.top,
                cropRect.right - (cropRect.width() * 1f / 3), cropRect.bottom, gridPaint);
        canvas.drawLine(cropRect.right - (cropRect.width() * 2f / 3), cropRect.top,
                cropRect.right - (cropRect.width() * 2f / 3), cropRect.bottom, gridPaint);
        // 绘制四个角
        canvas.drawRoundRect(cornerTopLeft, cornerTopLeft.width() / 2,
                cornerTopLeft.width() / 2, handlePaint);
        // A corner radius of half the side turns each square into a circle.
        canvas.drawRoundRect(cornerBottomRight, cornerBottomRight.width() / 2,
                cornerBottomRight.width() / 2, handlePaint);
        canvas.drawRoundRect(cornerTopRight, cornerTopRight.width() / 2,
                cornerTopRight.width() / 2, handlePaint);
        canvas.drawRoundRect(cornerBottomLeft, cornerBottomLeft.width() / 2,
                cornerBottomLeft.width() / 2, handlePaint);
        canvas.restore();
    }

    /**
     * 返回裁剪后的图片资源
     *
     * @return 返回bitmap
     */
    public Bitmap getResoultBitmap() {
        // Removing the shift to imageRect's corner makes the matrix map bitmap pixels to the local
        // frame, so its inverse takes cropRect back to pixels. Example: for a 1000 px wide bitmap,
        // local x = 0.9 * p + 50, so a frame edge at 95 maps to pixel 50.
        imageMatrix.postTranslate(-imageRect.left, -imageRect.top);
        Matrix invertM = new Matrix();
        imageMatrix.invert(invertM);
        // mapRect writes the pixel coordinates back into cropRect itself.
        invertM.mapRect(cropRect);
        // Edges and sizes are truncated to whole pixels.
        Bitmap croppedImage = Bitmap.createBitmap(bitmap,
                (int) cropRect.left, (int) cropRect.top,
                (int) cropRect.width(), (int) cropRect.height());
        // With imageRect cleared, drawing and touch handling stop; the matrix and cropRect have
        // also been changed, so setBitmapPicture must run again before the next crop.
        imageRect = null;
        return croppedImage;
    }

}
