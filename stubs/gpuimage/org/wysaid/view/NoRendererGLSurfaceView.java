/*
 * Part of the stand-in for android-gpuimage-plus's views (not a class of that library): what
 * ImageGLSurfaceView and CameraGLSurfaceView share as plain stand-ins with no GL renderer and no GL
 * thread. The holder's surface events are not taken, queueEvent runs the block at once on the
 * calling thread, and requestRender, onPause and onResume do nothing.
 */
package org.wysaid.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

abstract class NoRendererGLSurfaceView extends GLSurfaceView {

    NoRendererGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, GLSurfaceView's surface callbacks would reach a GL thread that only
        // setRenderer creates.
        getHolder().removeCallback(this);
    }

    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }

    @Override
    public void requestRender() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
