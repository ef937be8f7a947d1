/*
 * Exercises the photo editing widgets under Robolectric: crop presets and drags, rotate and flip,
 * the flare sticker's corner handles, and the seek bar's drawing and measured height. Each test
 * makes a view and gives it a fixed size with laidOut, then hands it a picture. It sends synthetic
 * touches through drag and checks the width and height of the bitmap the view returns, allowing
 * one pixel for rounding. Two tests switch to native graphics so that drawn pixels can be read
 * back. Only the application context is shared, and the helpers keep no state.
 */
package com.camera.photofilters.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.camera.photofilters.widget.MySeekBar;
import com.camera.photofilters.widget.edit.CropView;
import com.camera.photofilters.widget.edit.RotateView;
import com.camera.photofilters.widget.edit.StickerFlareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class EditWidgetsTest {

    /**
     * The Robolectric application context, passed to every view the tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cropPresetsKeepTheirRatioAndTheCropStaysInsideThePicture() {
        // Every preset starts from a fresh 200 by 100 picture, so the picture's height limits the
        // crop and the width follows from the ratio: 100 × 16 / 9 ≈ 177.8 rounds to 178, and 100 ×
        // 2 / 3 ≈ 66.7 rounds to 67, both within assertSize's one-pixel tolerance.
        CropView crop = laidOut(new CropView(context, null), 400, 400);
        assertSize(200, 100, cropped(crop, 0));        // free: the whole picture
        assertSize(178, 100, cropped(crop, 8));        // 16:9
        assertSize(67, 100, cropped(crop, 3));         // 2:3
        assertSize(100, 100, cropped(crop, 1));        // 1:1, then dragged far right
        crop.setBitmapPicture(picture(200, 100));
        crop.setmScaleType(1);
        // The drag from the centre ends at x = 900, well past the view's right edge, yet the
        // result is still a full 100 by 100 square, so the moved box is held inside the picture
        // rather than cut at its edge.
        drag(crop, 200, 200, 900, 200);
        assertSize(100, 100, crop.getResoultBitmap());
        crop.setBitmapPicture(picture(200, 100));      // a corner dragged inward, then -1 re-applies 1:1
        crop.setmScaleType(1);
        drag(crop, 155, 105, 180, 130);
        crop.setmScaleType(-1);
        assertSize(100, 100, crop.getResoultBitmap());
    }

    @Test
    public void rotateTurnsAndFlipsThePictureAndResetGoesBackToTheOriginal() {
        RotateView rotate = laidOut(new RotateView(context, null), 400, 400);
        rotate.setBitmapPicture(picture(200, 100));
        // A quarter turn swaps the sides, so 200 by 100 becomes 100 by 200; the flips that follow
        // keep that size.
        rotate.rotateRight();
        assertSize(100, 200, rotate.getResoultBitmap());
        rotate.flipHorizontal();
        rotate.flipVertical();
        assertSize(100, 200, rotate.getResoultBitmap());
        rotate.rotateLeft();
        assertSize(200, 100, rotate.getResoultBitmap());
        // This turn would swap the sides again, but resetBitmap discards it and the result is back
        // to the untouched 200 by 100 picture.
        rotate.rotateLeft();
        rotate.resetBitmap();
        assertSize(200, 100, rotate.getResoultBitmap());
    }

    @Test
    public void aFlareStartsCentredAtHalfThePictureWidthAndMovesWithItsDeleteHandle() {
        StickerFlareView flare = laidOut(new StickerFlareView(context, null), 800, 400);
        // A one-element array works as a mutable counter, because the lambda may only capture
        // effectively final locals.
        int[] deleted = {0};
        flare.setDeleteListener(() -> deleted[0]++);
        flare.setBitmapPicture(picture(800, 400));
        // The flare is scaled to half the 800 picture width, 400, and keeps its 2:1 shape at 200
        // high; centred on (400, 200), that gives the box in the comment.
        flare.setFlareBitmap(picture(600, 300), "SCREEN");   // placed at (200, 100)-(600, 300)
        drag(flare, 600, 100, 600, 100);                     // the flip handle does not delete
        assertEquals(0, deleted[0]);
        drag(flare, 400, 200, 500, 200);                     // moved 100 to the right
        // (200, 100) was the top-left corner before the move, so a tap there now hits nothing.
        // After the 100 px move, the delete handle sits at (300, 100).
        drag(flare, 200, 100, 200, 100);
        assertEquals(0, deleted[0]);
        drag(flare, 300, 100, 300, 100);                     // the delete handle moved along
        assertEquals(1, deleted[0]);
    }

    @Test
    public void cropIgnoresTouchesWithoutAPictureAndCentresOneSetBeforeLayout() {
        CropView crop = laidOut(new CropView(context, null), 400, 400);
        // A touch with no picture set must not throw; the test has no assertion for this part.
        drag(crop, 200, 200, 250, 200);                 // no picture yet
        crop.setBitmapPicture(picture(200, 100));
        crop.getResoultBitmap();
        drag(crop, 200, 200, 250, 200);                 // the result was taken
        CropView early = new CropView(context, null);
        early.setBitmapPicture(picture(200, 100));      // set before the view is measured
        laidOut(early, 400, 400);
        // Centred in the view, the picture's bottom-right corner lies near (290, 245). The
        // expected width of 144 means the 50 view pixels cover about 56 of the 200 picture pixels.
        drag(early, 290, 245, 240, 245);                // the bottom-right corner, 50 inward
        assertSize(144, 100, early.getResoultBitmap());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rotateCentresAPictureSetBeforeLayout() {
        Bitmap red = picture(200, 100);
        // The whole picture is red, so if the picture is centred after layout, the pixel at the
        // view's centre (200, 200) is red.
        red.eraseColor(Color.RED);
        RotateView rotate = new RotateView(context, null);
        rotate.setBitmapPicture(red);
        assertEquals(Color.RED, drawn(laidOut(rotate, 400, 400)).getPixel(200, 200));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekBarGradientSpansTheTrackAndAnUnboundedBarFitsTheThumb() {
        MySeekBar bar = new MySeekBar(context, Robolectric.buildAttributeSet()
                .addAttribute(com.wefun.camera.R.attr.msb10_mode, "1").build());
        Bitmap drawn = drawn(laidOut(bar, 400, 100));
        // Pixels at x = 70 and x = 300 on the middle row differ, so the gradient spreads across
        // the track instead of filling it with one colour.
        assertNotEquals(drawn.getPixel(70, 50), drawn.getPixel(300, 50));
        // With an UNSPECIFIED height the bar picks its own height, which the test expects to be
        // twice the ma dimension.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(2 * context.getResources().getDimensionPixelSize(com.wefun.camera.R.dimen.ma),
                bar.getMeasuredHeight());
    }

    /**
     * The view must be laid out first: at zero width or height, Bitmap.createBitmap throws.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = picture(view.getWidth(), view.getHeight());
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each call gives the view a fresh 200 by 100 picture before it picks the preset, so earlier
     * crops do not carry over.
     */
    private static Bitmap cropped(CropView crop, int scaleType) {
        crop.setBitmapPicture(picture(200, 100));
        crop.setmScaleType(scaleType);
        return crop.getResoultBitmap();
    }

    private static Bitmap picture(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * EXACTLY specs force the given size, and laying out at the origin makes the touch coordinates
     * used by drag equal the view's own.
     */
    private static <V extends View> V laidOut(V view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /**
     * Equal start and end points make this a tap. The event times 0, 10 and 20 keep DOWN, MOVE and
     * UP in order.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * The delta of 1 absorbs rounding in sizes derived from ratios or scales, such as 177.8 for
     * 16:9.
     */
    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width, bitmap.getWidth(), 1);
        assertEquals(height, bitmap.getHeight(), 1);
    }
}
