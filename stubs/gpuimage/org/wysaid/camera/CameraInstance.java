/*
 * Stand-in for android-gpuimage-plus's org.wysaid.camera.CameraInstance. A plain stand-in: no camera
 * device is opened; it keeps the sizes the camera view presets (picture size = preview size) and
 * the focus mode.
 */
package org.wysaid.camera;

public class CameraInstance {
    private static CameraInstance instance;
    private int previewWidth = 1080;
    private int previewHeight = 1440;
    private String focusMode;

    public static CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    // There is no camera device to stop.
    public void stopCamera() {
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public void setPreferPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public int previewWidth() {
        return previewWidth;
    }

    public int previewHeight() {
        return previewHeight;
    }

    /**
     * The picture size is always the preview size here, while the library reads the picture size
     * that the opened camera settled on.
     */
    public int pictureWidth() {
        return previewWidth;
    }

    public int pictureHeight() {
        return previewHeight;
    }
}
