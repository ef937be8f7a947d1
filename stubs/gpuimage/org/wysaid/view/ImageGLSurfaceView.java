/*
 * Stand-in for android-gpuimage-plus's org.wysaid.view.ImageGLSurfaceView. A plain stand-in: no
 * native code, no GL renderer and no GL thread (setRenderer is never called, the holder's surface
 * events are not taken, queueEvent runs the block at once on the calling thread, requestRender,
 * onPause and onResume do nothing). It keeps a copy of the bitmap it is given (as the real view keeps
 * it in a texture) and draws it aspect-fit on the view layer in onDraw; filter configs and
 * intensities are kept, not rendered, so the result bitmap is a copy of the kept bitmap.
 * surfaceCreated() is called once the view is attached to a window.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGEImageHandler;

public class ImageGLSurfaceView extends NoRendererGLSurfaceView {

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private final CGEImageHandler imageHandler = new CGEImageHandler();
    private final Matrix drawMatrix = new Matrix();
    private DisplayMode displayMode = DisplayMode.DISPLAY_ASPECT_FIT;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private Bitmap image;
    private String filterConfig;
    private float filterIntensity = 1.0f;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        // The mode is stored but never read, and onDraw always scales aspect-fit.
        this.displayMode = displayMode;
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    public void setImageBitmap(Bitmap bmp) {
        // A null bitmap throws here, while the library's setImageBitmap returns without change.
        image = bmp.copy(Bitmap.Config.ARGB_8888, false);
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setFilterIntensityForIndex(float intensity, int index) {
        imageHandler.setFilterIntensityAtIndex(intensity, index, true);
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        // The callback runs at once on the calling thread and gets a mutable copy, or null before
        // any image is set; the library calls it from the GL thread.
        callback.get(image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true));
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (surfaceCreatedCallback != null) {
                surfaceCreatedCallback.surfaceCreated();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            drawMatrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(image, drawMatrix, null);
        }
    }
}
