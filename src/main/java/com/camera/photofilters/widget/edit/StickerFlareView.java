/*
 * A view that shows a photo at its own pixel size, centred in the view, and lets the user lay a
 * flare bitmap over it. Touch handles let the user move, scale and rotate, stretch, mirror, fade
 * or remove the flare before it is drawn into the photo. setBitmapPicture and then setFlareBitmap,
 * called once the view is measured, build the state; onTouchEvent picks a drag mode on press and
 * sends each move to translate, scaleAndRotate, resizeWidth or resizeHeight. Those methods keep
 * transformMatrix, the unrotated flareRect, the total rotation and the icon and hit rects in step.
 * All geometry is in picture coordinates, and getResoultBitmap reuses the same matrix, paint and
 * blend mode to draw onto the picture itself.
 */
package com.camera.photofilters.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photofilters.utils.RectUtils;
import com.wefun.camera.R;

public class StickerFlareView extends View {

	private DeleteListener deleteListener;
	/**
	 * The picture's own size; canvasRect is made exactly this size, so the picture is drawn 1:1
	 * and these bounds define the coordinate space of all flare geometry.
	 */
	private int pictureWidth;
	private int pictureHeight;
	/**
	 * 0 idle, 1 delete pressed, 2 flip pressed, 3 scale-and-rotate, 4 to 7 left, right, top and
	 * bottom edge, 9 move the whole flare.
	 */
	private int dragMode = 0;
	/**
	 * Stored in picture coordinates, so each move delta is in picture pixels.
	 */
	private float lastTouchX, lastTouchY;
	private Bitmap pictureBitmap;
	private Bitmap flareBitmap;
	private Bitmap deleteBitmap;
	private Bitmap flipBitmap;
	private Bitmap scaleBitmap;
	private Bitmap horizontalHandleBitmap;
	private Bitmap verticalHandleBitmap;
	private Rect iconSourceRect;
	private RectF canvasRect;
	private RectF deleteIconRect;
	private RectF flipIconRect;
	private RectF scaleIconRect;
	/**
	 * Kept axis-aligned in picture coordinates; the turn lives in rotation and is applied when the
	 * frame is drawn.
	 */
	private RectF flareRect;
	private RectF leftHandleRect;
	private RectF rightHandleRect;
	private RectF topHandleRect;
	private RectF bottomHandleRect;
	private RectF deleteHitRect;
	private RectF flipHitRect;
	private RectF scaleHitRect;
	private RectF leftHitRect;
	private RectF rightHitRect;
	private RectF topHitRect;
	private RectF bottomHitRect;
	/**
	 * Maps flare bitmap pixels into picture coordinates; every edit is post-concatenated, so each
	 * step acts on the result of all earlier ones.
	 */
	private Matrix transformMatrix;
	/**
	 * Total turn in degrees, summed over all scale-and-rotate drags; the edge resizes and the flip
	 * undo and redo it around their own step.
	 */
	private float rotation;
	/**
	 * Matched against "SCREEN", "OVERLAY" and "MULTIPLY"; any other value, null included, draws
	 * with no transfer mode.
	 */
	private String blendMode;
	/**
	 * Reused by the resize methods on every move event instead of allocating a point each time.
	 */
	private PointF tempPoint = new PointF();
	private Paint bitmapPaint = new Paint();
	private Paint framePaint;
	private Paint handlePaint;
	private PorterDuffXfermode screenMode;
	private PorterDuffXfermode overlayMode;
	private PorterDuffXfermode multiplyMode;
	private PaintFlagsDrawFilter drawFilter;

	public StickerFlareView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickerFlareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		bitmapPaint.setStyle(Paint.Style.STROKE);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		framePaint = new Paint();
		framePaint.setColor(ContextCompat.getColor(context, R.color.e9));
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setAntiAlias(true);
		framePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.d1));
		handlePaint = new Paint();
		handlePaint.setColor(ContextCompat.getColor(context, R.color.e4));
		handlePaint.setStyle(Paint.Style.FILL);
		handlePaint.setAntiAlias(true);
		handlePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.d1));
		screenMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
		overlayMode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
		multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
		// Clears no paint flags and adds anti-aliasing and bitmap filtering to every draw on a
		// canvas it is set on.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		loadIcons();
	}

	private void loadIcons() {
		// Each icon is decoded only if its field is still null, so a decoded icon is never
		// replaced.
		if (deleteBitmap == null)
			deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.as);
		if (flipBitmap == null)
			flipBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.at);
		if (scaleBitmap == null)
			scaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.au);
		if (horizontalHandleBitmap == null)
			horizontalHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.av);
		if (verticalHandleBitmap == null)
			verticalHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aw);
		// Sized from the delete icon and used as the source rect for all three corner icons in
		// onDraw.
		iconSourceRect = new Rect(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
	}


	/**
	 * Must come before setFlareBitmap, which sizes canvasRect and the flare from pictureWidth and
	 * pictureHeight.
	 */
	public void setBitmapPicture(Bitmap bitmap) {
		this.pictureBitmap = bitmap;
		pictureWidth = bitmap.getWidth();
		pictureHeight = bitmap.getHeight();
	}

	public void setFlareBitmap(Bitmap bitmap, String blendMode) {
		if (bitmap == null) return;
		flareBitmap = bitmap;
		this.blendMode = blendMode;
		bitmapPaint.setAlpha(255);
		rotation = 0;
		// Centres the picture in the measured view, so the view must be laid out first; e.g. view
		// 1080x1500, picture 1000x800 gives (40, 350, 1040, 1150). Touch and draw code need this
		// rect, so this call must precede the first touch or draw.
		canvasRect = new RectF(getMeasuredWidth() / 2 - pictureWidth / 2,
				getMeasuredHeight() / 2 - pictureHeight / 2,
				getMeasuredWidth() / 2 + pictureWidth / 2,
				getMeasuredHeight() / 2 + pictureHeight / 2);

		// Width is capped at half the picture and height keeps the bitmap's aspect; picture
		// 1000x800 with flare 1200x600 gives 500x250 at left 250, top 275.
		int flareWidth = Math.min(bitmap.getWidth(), pictureWidth >> 1);
		int flareHeight = bitmap.getHeight() * flareWidth / bitmap.getWidth();
		int left = (pictureWidth >> 1) - (flareWidth >> 1);
		int top = (pictureHeight >> 1) - (flareHeight >> 1);
		flareRect = new RectF(left, top, left + flareWidth, top + flareHeight);

		// Places the bitmap's origin at flareRect's corner, then scales about that corner so the
		// bitmap fills flareRect exactly (0.4167 on both axes in the example above).
		transformMatrix = new Matrix();
		transformMatrix.postTranslate(flareRect.left, flareRect.top);
		transformMatrix.postScale((float) flareWidth / bitmap.getWidth(),
				(float) flareHeight / bitmap.getHeight(), flareRect.left, flareRect.top);

		// Square icon rects, each as wide as the delete icon, centred on three corners: delete at
		// top-left, flip at top-right, scale at bottom-right.
		deleteIconRect = new RectF(flareRect.left - deleteBitmap.getWidth() / 2,
				flareRect.top - deleteBitmap.getWidth() / 2,
				flareRect.left + deleteBitmap.getWidth() / 2,
				flareRect.top + deleteBitmap.getWidth() / 2);
		flipIconRect = new RectF(flareRect.right - deleteBitmap.getWidth() / 2,
				flareRect.top - deleteBitmap.getWidth() / 2,
				flareRect.right + deleteBitmap.getWidth() / 2,
				flareRect.top + deleteBitmap.getWidth() / 2);
		scaleIconRect = new RectF(flareRect.right - deleteBitmap.getWidth() / 2,
				flareRect.bottom - deleteBitmap.getWidth() / 2,
				flareRect.right + deleteBitmap.getWidth() / 2,
				flareRect.bottom + deleteBitmap.getWidth() / 2);
		// Handle bars are centred on the midpoints of the left, right, top and bottom edges.
		leftHandleRect = new RectF(flareRect.left - horizontalHandleBitmap.getWidth() / 2,
				flareRect.bottom - flareRect.height() / 2 - horizontalHandleBitmap.getHeight() / 2,
				flareRect.left + horizontalHandleBitmap.getWidth() / 2,
				flareRect.bottom - flareRect.height() / 2 + horizontalHandleBitmap.getHeight() / 2);
		rightHandleRect = new RectF(flareRect.right - horizontalHandleBitmap.getWidth() / 2,
				flareRect.bottom - flareRect.height() / 2 - horizontalHandleBitmap.getHeight() / 2,
				flareRect.right + horizontalHandleBitmap.getWidth() / 2,
				flareRect.bottom - flareRect.height() / 2 + horizontalHandleBitmap.getHeight() / 2);
		topHandleRect = new RectF(flareRect.right - flareRect.width() / 2 - verticalHandleBitmap.getWidth() / 2,
				flareRect.top - verticalHandleBitmap.getHeight() / 2,
				flareRect.right - flareRect.width() / 2 + verticalHandleBitmap.getWidth() / 2,
				flareRect.top + verticalHandleBitmap.getHeight() / 2);
		bottomHandleRect = new RectF(flareRect.right - flareRect.width() / 2 - verticalHandleBitmap.getWidth() / 2,
				flareRect.bottom - verticalHandleBitmap.getHeight() / 2,
				flareRect.right - flareRect.width() / 2 + verticalHandleBitmap.getWidth() / 2,
				flareRect.bottom + verticalHandleBitmap.getHeight() / 2);

		// Touch areas; unlike the drawn icons these are rotated along with the flare
		deleteHitRect = new RectF(deleteIconRect);
		flipHitRect = new RectF(flipIconRect);
		scaleHitRect = new RectF(scaleIconRect);
		// Edge hit rects match their bar's size across the edge but are widened to four bar widths
		// (or heights, for top and bottom) along it, so a drag near an edge still finds it.
		leftHitRect = new RectF(flareRect.left - horizontalHandleBitmap.getWidth() * 2,
				flareRect.bottom - flareRect.height() / 2 - horizontalHandleBitmap.getHeight() / 2,
				flareRect.left + horizontalHandleBitmap.getWidth() * 2,
				flareRect.bottom - flareRect.height() / 2 + horizontalHandleBitmap.getHeight() / 2);
		rightHitRect = new RectF(flareRect.right - horizontalHandleBitmap.getWidth() * 2,
				flareRect.bottom - flareRect.height() / 2 - horizontalHandleBitmap.getHeight() / 2,
				flareRect.right + horizontalHandleBitmap.getWidth() * 2,
				flareRect.bottom - flareRect.height() / 2 + horizontalHandleBitmap.getHeight() / 2);
		topHitRect = new RectF(flareRect.right - flareRect.width() / 2 - verticalHandleBitmap.getWidth() / 2,
				flareRect.top - verticalHandleBitmap.getHeight() * 2,
				flareRect.right - flareRect.width() / 2 + verticalHandleBitmap.getWidth() / 2,
				flareRect.top + verticalHandleBitmap.getHeight() * 2);
		bottomHitRect = new RectF(flareRect.right - flareRect.width() / 2 - verticalHandleBitmap.getWidth() / 2,
				flareRect.bottom - verticalHandleBitmap.getHeight() * 2,
				flareRect.right - flareRect.width() / 2 + verticalHandleBitmap.getWidth() / 2,
				flareRect.bottom + verticalHandleBitmap.getHeight() * 2);
		invalidate();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Starts from the base class answer; the delete and flip branches leave it unchanged, so
		// whether the rest of the gesture is delivered depends on it.
		boolean result = super.onTouchEvent(event);
		int action = event.getAction();
		// Converts the touch from view to picture coordinates, the space all rects live in.
		float touchX = event.getX() - canvasRect.left;
		float touchY = event.getY() - canvasRect.top;
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// The tests run in a fixed order, so where hit rects overlap the earlier one wins:
				// delete, scale, flip, then the four edges. A press anywhere else, even outside
				// the flare, starts a move.
				if (deleteHitRect.contains(touchX, touchY)) {
					dragMode = 1;
					// Only the flare bitmap is dropped; the rects and matrix stay, and onDraw then
					// shows just the picture.
					flareBitmap = null;
					if (deleteListener != null) {
						deleteListener.onDelete();
					}
					invalidate();
					break;
				}
				if (scaleHitRect.contains(touchX, touchY)) {
					dragMode = 3;
				} else {
					if (flipHitRect.contains(touchX, touchY)) {
						dragMode = 2;
						// The flip happens once on press; moves in mode 2 change nothing.
						flipHorizontal();
						invalidate();
						break;
					} else if (leftHitRect.contains(touchX, touchY)) {
						dragMode = 4;
					} else if (rightHitRect.contains(touchX, touchY)) {
						dragMode = 5;
					} else if (topHitRect.contains(touchX, touchY)) {
						dragMode = 6;
					} else if (bottomHitRect.contains(touchX, touchY)) {
						dragMode = 7;
					} else dragMode = 9;
				}
				lastTouchX = touchX;
				lastTouchY = touchY;
				// Claims the gesture so the following move and up events reach this view.
				result = true;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				dragMode = 0;
				// Clearing the mode makes later moves do nothing until the next press.
				return false;
			case MotionEvent.ACTION_MOVE:
				float dx = touchX - lastTouchX;
				float dy = touchY - lastTouchY;
				if (dragMode == 9) {
					translate(dx, dy);
				} else if (dragMode == 3) {
					scaleAndRotate(dx, dy);
				} else if (dragMode == 4) {
					resizeWidth(leftHitRect, dx, dy);
				} else if (dragMode == 5) {
					resizeWidth(rightHitRect, dx, dy);
				} else if (dragMode == 6) {
					resizeHeight(topHitRect, dx, dy);
				} else if (dragMode == 7) {
					resizeHeight(bottomHitRect, dx, dy);
				}
				// Redraws on every move, also in modes 1 and 2 where nothing changed.
				invalidate();
				// Updated after the edit so the next delta is measured from this event.
				lastTouchX = touchX;
				lastTouchY = touchY;
				result = true;
				break;
		}
		return result;
	}

	public void translate(float dx, float dy) {
		// The matrix and every icon, handle and hit rect shift by the same delta, keeping them
		// aligned without recomputing layout.
		transformMatrix.postTranslate(dx, dy);
		flareRect.offset(dx, dy);
		deleteIconRect.offset(dx, dy);
		flipIconRect.offset(dx, dy);
		scaleIconRect.offset(dx, dy);
		leftHandleRect.offset(dx, dy);
		rightHandleRect.offset(dx, dy);
		topHandleRect.offset(dx, dy);
		bottomHandleRect.offset(dx, dy);

		deleteHitRect.offset(dx, dy);
		flipHitRect.offset(dx, dy);
		scaleHitRect.offset(dx, dy);
		leftHitRect.offset(dx, dy);
		rightHitRect.offset(dx, dy);
		topHitRect.offset(dx, dy);
		bottomHitRect.offset(dx, dy);
	}

	public void scaleAndRotate(float dx, float dy) {
		// Treats the scale icon's centre as the finger's previous point and compares it, relative
		// to the flare centre, with that point moved by the delta: the ratio of lengths is the
		// scale and the angle between them is the turn.
		float centerX = flareRect.centerX();
		float centerY = flareRect.centerY();
		float preX = scaleHitRect.centerX();
		float preY = scaleHitRect.centerY();
		float vPreX = preX - centerX;
		float vPreY = preY - centerY;
		float vCurX = preX + dx - centerX;
		float vCurY = preY + dy - centerY;
		float preRadius = (float) Math.sqrt(vPreX * vPreX + vPreY * vPreY);
		float curRadius = (float) Math.sqrt(vCurX * vCurX + vCurY * vCurY);
		float scale = curRadius / preRadius;
		// Rejects a step that would make the flare narrower than a bar handle; the return also
		// skips this step's rotation.
		if (flareRect.width() * scale < bottomHandleRect.width()) return;
		// Scales the matrix about the current centre before flareRect changes, so both use the
		// same pivot.
		transformMatrix.postScale(scale, scale, flareRect.centerX(), flareRect.centerY());
		RectUtils.scaleRect(flareRect, scale);
		// Puts the hit rects back in their unrotated places around the new flareRect, which is why
		// the rotateRect calls below take the total rotation rather than this step's angle.
		layoutHandles();
		double cosine = (vPreX * vCurX + vPreY * vCurY) / (preRadius * curRadius);
		// Rounding can push the cosine just outside [-1, 1], where acos gives NaN, so it is
		// clamped back and the hit rects below are still turned.
		if (cosine > 1.0 || cosine < -1.0) {
			cosine = cosine > 1.0 ? 1.0 : -1.0;
		}
		// The sign of the 2D cross product gives the direction; with y pointing down, a positive
		// value is a clockwise turn on screen.
		float clockwise = (vPreX * vCurY - vCurX * vPreY > 0) ? 1 : -1;
		// E.g. centre (500,400), icon at (600,500), delta (0,100): vectors (100,100) and
		// (100,200), scale 223.6/141.4 ≈ 1.58, cosine ≈ 0.949, angle ≈ +18.4 degrees.
		float angle = (float) (clockwise * Math.toDegrees(Math.acos(cosine)));
		rotation += angle;
		// The matrix takes only this step's angle because its earlier turns are already in it.
		transformMatrix.postRotate(angle, flareRect.centerX(), flareRect.centerY());
		RectUtils.rotateRect(deleteHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(flipHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(scaleHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(leftHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(rightHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(topHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(bottomHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
	}

	private void resizeWidth(RectF touchRect, float dx, float dy) {
		// The flare centre stays fixed, so the width grows or shrinks equally on both sides.
		float fixedX = flareRect.centerX();
		float preX = touchRect.centerX();
		float preY = touchRect.centerY();
		tempPoint.set(preX, preY);
		// Turning both points back by -rotation gives their x in the flare's own unrotated frame,
		// so the drag is measured along the flare's width axis.
		RectUtils.rotatePoint(tempPoint, flareRect.centerX(), flareRect.centerY(), -rotation);
		float unrotatedPreX = tempPoint.x;
		tempPoint.set(preX + dx, preY + dy);
		RectUtils.rotatePoint(tempPoint, flareRect.centerX(), flareRect.centerY(), -rotation);
		float unrotatedCurX = tempPoint.x;
		// E.g. centre x 500, edge at 750, dragged to 800: (800-500)/(750-500) = 1.2. Dragging past
		// the centre gives a negative scale, which the minimum-width test below also rejects.
		float scale = (unrotatedCurX - fixedX) / (unrotatedPreX - fixedX);
		if (flareRect.width() * scale < verticalHandleBitmap.getWidth()) return;
		Log.e("StickerFlareView", rotation + "aaa");
		// Undoing the rotation, scaling x, then redoing it stretches along the flare's own axis
		// instead of the picture's.
		transformMatrix.postRotate(-rotation, flareRect.centerX(), flareRect.centerY());
		transformMatrix.postScale(scale, 1, flareRect.centerX(), flareRect.centerY());
		transformMatrix.postRotate(rotation, flareRect.centerX(), flareRect.centerY());
		// flareRect is unrotated, so its plain width takes the same factor; handles and hit rects
		// are then rebuilt and turned as in scaleAndRotate.
		RectUtils.scaleWidth(flareRect, scale);
		layoutHandles();
		RectUtils.rotateRect(deleteHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(flipHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(scaleHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(leftHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(rightHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(topHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(bottomHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
	}

	private void resizeHeight(RectF touchRect, float dx, float dy) {
		// Same as resizeWidth along the flare's own y axis, with the minimum height taken from the
		// bar handle's height.
		float fixedY = flareRect.centerY();
		float preX = touchRect.centerX();
		float preY = touchRect.centerY();
		tempPoint.set(preX, preY);
		RectUtils.rotatePoint(tempPoint, flareRect.centerX(), flareRect.centerY(), -rotation);
		float unrotatedPreY = tempPoint.y;
		tempPoint.set(preX + dx, preY + dy);
		RectUtils.rotatePoint(tempPoint, flareRect.centerX(), flareRect.centerY(), -rotation);
		float unrotatedCurY = tempPoint.y;
		float scale = (unrotatedCurY - fixedY) / (unrotatedPreY - fixedY);
		if (flareRect.height() * scale < horizontalHandleBitmap.getHeight()) return;
		transformMatrix.postRotate(-rotation, flareRect.centerX(), flareRect.centerY());
		transformMatrix.postScale(1, scale, flareRect.centerX(), flareRect.centerY());
		transformMatrix.postRotate(rotation, flareRect.centerX(), flareRect.centerY());
		RectUtils.scaleHeight(flareRect, scale);
		layoutHandles();
		RectUtils.rotateRect(deleteHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(flipHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(scaleHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(leftHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(rightHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(topHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
		RectUtils.rotateRect(bottomHitRect, flareRect.centerX(), flareRect.centerY(), rotation);
	}

	private void flipHorizontal() {
		// Mirrors in the flare's unrotated frame: with left 250 and width 500, x 250 maps to 250
		// then 750, and x 750 maps to -250 then 250, so the image flips within the same box.
		transformMatrix.postRotate(-rotation, flareRect.centerX(), flareRect.centerY());
		transformMatrix.postScale(-1, 1, flareRect.left, 0);
		transformMatrix.postTranslate(flareRect.width(), 0);
		transformMatrix.postRotate(rotation, flareRect.centerX(), flareRect.centerY());
	}

	/**
	 * offsetTo only moves each rect and keeps its size. Positions come from the unrotated
	 * flareRect, so callers must rotate the hit rects afterward.
	 */
	private void layoutHandles() {
		deleteIconRect.offsetTo(flareRect.left - deleteBitmap.getWidth() / 2,
				flareRect.top - deleteBitmap.getWidth() / 2);
		scaleIconRect.offsetTo(flareRect.right - scaleBitmap.getWidth() / 2,
				flareRect.bottom - scaleBitmap.getWidth() / 2);
		flipIconRect.offsetTo(flareRect.right - flipBitmap.getWidth() / 2,
				flareRect.top - flipBitmap.getWidth() / 2);
		leftHandleRect.offsetTo(flareRect.left - horizontalHandleBitmap.getWidth() / 2,
				flareRect.bottom - flareRect.height() / 2 - horizontalHandleBitmap.getHeight() / 2);
		rightHandleRect.offsetTo(flareRect.right - horizontalHandleBitmap.getWidth() / 2,
				flareRect.bottom - flareRect.height() / 2 - horizontalHandleBitmap.getHeight() / 2);
		topHandleRect.offsetTo(flareRect.right - flareRect.width() / 2 - verticalHandleBitmap.getWidth() / 2,
				flareRect.top - verticalHandleBitmap.getHeight() / 2);
		bottomHandleRect.offsetTo(flareRect.right - flareRect.width() / 2 - verticalHandleBitmap.getWidth() / 2,
				flareRect.bottom - verticalHandleBitmap.getHeight() / 2);
		deleteHitRect.offsetTo(flareRect.left - deleteBitmap.getWidth() / 2,
				flareRect.top - deleteBitmap.getWidth() / 2);
		scaleHitRect.offsetTo(flareRect.right - scaleBitmap.getWidth() / 2,
				flareRect.bottom - scaleBitmap.getWidth() / 2);
		flipHitRect.offsetTo(flareRect.right - flipBitmap.getWidth() / 2,
				flareRect.top - flipBitmap.getWidth() / 2);
		leftHitRect.offsetTo(flareRect.left - horizontalHandleBitmap.getWidth() * 2,
				flareRect.bottom - flareRect.height() / 2 - horizontalHandleBitmap.getHeight() / 2);
		rightHitRect.offsetTo(flareRect.right - horizontalHandleBitmap.getWidth() * 2,
				flareRect.bottom - flareRect.height() / 2 - horizontalHandleBitmap.getHeight() / 2);
		topHitRect.offsetTo(flareRect.right - flareRect.width() / 2 - verticalHandleBitmap.getWidth() / 2,
				flareRect.top - verticalHandleBitmap.getHeight() * 2);
		bottomHitRect.offsetTo(flareRect.right - flareRect.width() / 2 - verticalHandleBitmap.getWidth() / 2,
				flareRect.bottom - verticalHandleBitmap.getHeight() * 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing, flare included, is drawn outside the picture area.
		canvas.clipRect(canvasRect);
		// A null source draws the whole picture; canvasRect is the picture's size, so it is not
		// stretched.
		canvas.drawBitmap(pictureBitmap, null, canvasRect, null);
		if (flareBitmap == null) return;

		canvas.save();
		// Shifts the origin to the picture's corner so the picture-space matrix and rects land in
		// view space.
		canvas.translate(canvasRect.left, canvasRect.top);

		if (TextUtils.equals(blendMode, "SCREEN")) {
			bitmapPaint.setXfermode(screenMode);
		} else if (TextUtils.equals(blendMode, "OVERLAY")) {
			bitmapPaint.setXfermode(overlayMode);
		} else if (TextUtils.equals(blendMode, "MULTIPLY")) {
			bitmapPaint.setXfermode(multiplyMode);
		}
		canvas.drawBitmap(flareBitmap, transformMatrix, bitmapPaint);
		// Cleared after each draw so a later draw with an unmatched blend mode does not inherit
		// the previous mode.
		bitmapPaint.setXfermode(null);

		canvas.restore();

		// Set after restore, so it stays on the canvas for the frame and icons below.
		canvas.setDrawFilter(drawFilter);

		canvas.save();
		canvas.translate(canvasRect.left, canvasRect.top);


		// Turning the canvas about the flare centre makes the unrotated flareRect, bars and icons
		// appear at the flare's angle.
		canvas.rotate(rotation, flareRect.centerX(), flareRect.centerY());
		canvas.drawRect(flareRect, framePaint);
		canvas.drawRoundRect(leftHandleRect, 10, 10, handlePaint);
		canvas.drawRoundRect(rightHandleRect, 10, 10, handlePaint);
		canvas.drawRoundRect(topHandleRect, 10, 10, handlePaint);
		canvas.drawRoundRect(bottomHandleRect, 10, 10, handlePaint);
		canvas.drawBitmap(deleteBitmap, iconSourceRect, deleteIconRect, null);
		canvas.drawBitmap(flipBitmap, iconSourceRect, flipIconRect, null);
		canvas.drawBitmap(scaleBitmap, iconSourceRect, scaleIconRect, null);

		canvas.restore();
	}

	public void setProgressBar(float progress) {
		// Maps 0 to 100 onto alpha 0 to 255, e.g. 50 gives 127; the alpha also applies to
		// getResoultBitmap, and setFlareBitmap resets it to 255.
		bitmapPaint.setAlpha((int) (progress / 100 * 255));
		invalidate();
	}

	public Bitmap getResoultBitmap() {
		// Draws straight into the picture and returns that same bitmap, which must be mutable for
		// a Canvas; no offset is needed since the matrix is already in picture coordinates. Each
		// call draws the flare again on top.
		Canvas canvas = new Canvas(pictureBitmap);
		if (TextUtils.equals(blendMode, "SCREEN")) {
			bitmapPaint.setXfermode(screenMode);
		} else if (TextUtils.equals(blendMode, "OVERLAY")) {
			bitmapPaint.setXfermode(overlayMode);
		} else if (TextUtils.equals(blendMode, "MULTIPLY")) {
			bitmapPaint.setXfermode(multiplyMode);
		}
		canvas.drawBitmap(flareBitmap, transformMatrix, bitmapPaint);
		bitmapPaint.setXfermode(null);
		return pictureBitmap;
	}

	/**
	 * Recycles every bitmap, the picture passed in by the caller included. The icons are decoded
	 * only in the constructor, so the view should not be drawn or touched after this.
	 */
	public void recycleBitmaps() {
		if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
			pictureBitmap.recycle();
			pictureBitmap = null;
		}
		if (flareBitmap != null && !flareBitmap.isRecycled()) {
			flareBitmap.recycle();
			flareBitmap = null;
		}
		if (deleteBitmap != null && !deleteBitmap.isRecycled()) {
			deleteBitmap.recycle();
			deleteBitmap = null;
		}
		if (flipBitmap != null && !flipBitmap.isRecycled()) {
			flipBitmap.recycle();
			flipBitmap = null;
		}
		if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
			scaleBitmap.recycle();
			scaleBitmap = null;
		}
		if (horizontalHandleBitmap != null && !horizontalHandleBitmap.isRecycled()) {
			horizontalHandleBitmap.recycle();
			horizontalHandleBitmap = null;
		}
		if (verticalHandleBitmap != null && !verticalHandleBitmap.isRecycled()) {
			verticalHandleBitmap.recycle();
			verticalHandleBitmap = null;
		}
	}

	/**
	 * May be null; the press handler checks for it before calling.
	 */
	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}


	/**
	 * Called when the delete icon is pressed, after the flare bitmap has been cleared and before
	 * the redraw.
	 */
	public interface DeleteListener {
		public void onDelete();
	}
}
