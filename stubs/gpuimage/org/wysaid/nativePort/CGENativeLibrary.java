/*
 * Stand-in for android-gpuimage-plus's org.wysaid.nativePort.CGENativeLibrary. A plain stand-in: no
 * native code and no GL renderer; the image-loading callback and its argument are kept, but nothing
 * asks for filter images.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
