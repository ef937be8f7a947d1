/*
 * Animator listener that sets a view INVISIBLE when its animation ends. EditPresenter uses it
 * after slide-outs and panel swaps.
 */
package com.camera.photofilters.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the given view once the animation ends. INVISIBLE keeps its layout space, and the slide
 * guards read INVISIBLE as hidden.
 */
public class HideOnEndListener extends AnimatorListenerAdapter {

    private View view;

    public HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after the animation finishes, so the view stays visible while it is still moving.
        view.setVisibility(View.INVISIBLE);
    }
}
