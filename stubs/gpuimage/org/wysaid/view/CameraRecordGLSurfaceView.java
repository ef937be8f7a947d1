/*
 * Stand-in for android-gpuimage-plus's org.wysaid.view.CameraRecordGLSurfaceView. A plain stand-in:
 * no native code, no GL renderer, no camera device and no recording; everything it is used for
 * comes from the CameraGLSurfaceView stand-in.
 */
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
