/*
 * Stand-in for android-gpuimage-plus's org.wysaid.view.CameraGLSurfaceView. A plain stand-in: no
 * native code, no GL renderer, no GL thread and no camera device (setRenderer is never called, the
 * holder's surface events are not taken, queueEvent runs the block at once on the calling thread,
 * requestRender, onPause and onResume do nothing, and the view shows nothing). It keeps its settings;
 * the recording size goes to CameraInstance. createOver() is called once the view is attached to a
 * window, focusAtPoint reports success, and takePicture hands back, on the main looper, a plain grey
 * bitmap of the preset recording size.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends NoRendererGLSurfaceView {

    public interface OnCreateCallback {
        void createOver();
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCreateCallback onCreateCallback;
    private String filterConfig;
    private float filterIntensity = 1.0f;
    private boolean fitFullView;
    private boolean cameraForward;
    private String flashLightMode;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public void presetCameraForward(boolean forward) {
        cameraForward = forward;
    }

    public void presetRecordingSize(int width, int height) {
        cameraInstance().setPreferPreviewSize(width, height);
    }

    /**
     * This only stores the mode and always returns true, while the library returns false when the
     * flash mode can't be set on the camera.
     */
    public boolean setFlashLightMode(String mode) {
        flashLightMode = mode;
        return true;
    }

    public void switchCamera() {
        // Only the stored flag flips; nothing is reopened, unlike the library, which stops the
        // camera and starts it again facing the other way.
        cameraForward = !cameraForward;
    }

    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback focusCallback) {
        mainHandler.post(() -> focusCallback.onAutoFocus(true, null));
    }

    // The shutter, config, intensity and mirror flag have no device or renderer to act on.
    public void takePicture(TakePictureCallback photoCallback, Camera.ShutterCallback shutterCallback,
                            String config, float intensity, boolean isFrontMirror) {
        mainHandler.post(() -> {
            Bitmap bmp = Bitmap.createBitmap(cameraInstance().pictureWidth(), cameraInstance().pictureHeight(),
                    Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.GRAY);
            photoCallback.takePictureOK(bmp);
        });
    }

    public void release(ReleaseOKCallback callback) {
        // A null callback is skipped, and otherwise the callback runs at once on the calling
        // thread; the library frees its GL objects on the GL thread first.
        if (callback != null) {
            callback.releaseOK();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (onCreateCallback != null) {
                onCreateCallback.createOver();
            }
        });
    }
}
