/*
 * Rocks the view by animating its rotation with one animator that is built on the first start and
 * then reused; stopping cancels it and levels the view.
 */
package com.camera.photofilters.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 礼盒: startShake() starts shaking the box, stopShake() stops it.
 */
public class BoxView extends View {

    private ObjectAnimator animator;

    public BoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始摇动. Each 1 s round shakes during its first half and rests during the second.
     */
    public void startShake() {
        if (animator == null) {
            // With 1000 ms per round, each 0.1 of the fraction is 100 ms: the view swings to -10,
            // 10, -10 and 10 degrees at 100 to 400 ms, is back at 0 at 500 ms and stays there
            // until the next round.
            PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.1f, -10f),
                    Keyframe.ofFloat(0.2f, 10f),
                    Keyframe.ofFloat(0.3f, -10f),
                    Keyframe.ofFloat(0.4f, 10f),
                    Keyframe.ofFloat(0.5f, 0f),
                    Keyframe.ofFloat(1f, 0f));
            animator = ObjectAnimator.ofPropertyValuesHolder(this, pvhRotate);
            animator.setDuration(1000L);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        animator.start();
    }

    /**
     * 停止摇动 and put the box upright again.
     */
    public void stopShake() {
        if (animator != null) {
            animator.cancel();
        }
        // cancel leaves the view at whatever angle it had mid-swing, so the rotation is reset
        // here, even when no shake was ever started.
        setRotation(0f);
    }
}
