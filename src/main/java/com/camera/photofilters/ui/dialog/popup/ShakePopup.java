/*
 * Popup with an icon and a confirm control whose taps are forwarded to a ShakeListener as onCancel
 * and onConfirm. shake() wobbles the icon with a scale-and-rotate animation and runs a matching
 * 500 ms vibration, and dismiss() stops both before closing. The back key does not close the
 * popup; its key-up is passed to the hosting Activity instead.
 */
package com.camera.photofilters.ui.dialog.popup;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.wefun.camera.R;

import razerdp.basepopup.BasePopupWindow;

public class ShakePopup extends BasePopupWindow {

    public ShakePopup(Context context) {
        super(context);
        // Kept so onDispatchKeyEvent can reach the Activity.
        this.context = context;
        // The Vibrator is fetched once and shared by shake() and dismiss().
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public BasePopupWindow setOffsetY(int offsetY) {
        return super.setOffsetY(offsetY);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.cg);
        showIcon = contentView.findViewById(R.id.k7);
        // Both only notify the listener and do not close the popup.
        showIcon.setOnClickListener(this::onCancelClick);
        contentView.findViewById(R.id.e9).setOnClickListener(this::onConfirmClick);
        return contentView;
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View v) {
        // Only notifies the listener: the popup stays up, keeping the paid item locked, until
        // the listener's reward callback dismisses it.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置显示动画
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.y);
    }

    /**
     * 设置消失动画
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.z);
    }

    public void shake() {
        // The same 500 ms is used for the animation and the vibration, so the two end together.
        animateShake(showIcon, 0.9F, 1.3F, 5.0F, 500L);
        // Stops any pulse still running so each shake starts a fresh 500 ms one.
        vibrator.cancel();
        vibrator.vibrate(500L);
    }

    private void animateShake(View target, float shrink, float grow, float angle, long duration) {
        if (target == null) {
            return;
        }
        // Scale goes from 1 to shrink at a quarter and to grow at half, holds until three
        // quarters, then returns to 1. With shake()'s values over 500 ms, that is 0.9 at 125 ms,
        // 1.3 from 250 to 375 ms and 1 at 500 ms.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, shrink), Keyframe.ofFloat(.5f, grow), Keyframe.ofFloat(.75f, grow),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, shrink), Keyframe.ofFloat(.5f, grow), Keyframe.ofFloat(.75f, grow),
                Keyframe.ofFloat(1f, 1f));
        // Rotation alternates between -angle and +angle every tenth of the run, for nine swings,
        // and ends at 0; for shake() that is a swing every 50 ms between -5 and 5 degrees.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -angle),
                Keyframe.ofFloat(0.2f, angle),
                Keyframe.ofFloat(0.3f, -angle),
                Keyframe.ofFloat(0.4f, angle),
                Keyframe.ofFloat(0.5f, -angle),
                Keyframe.ofFloat(0.6f, angle),
                Keyframe.ofFloat(0.7f, -angle),
                Keyframe.ofFloat(0.8f, angle),
                Keyframe.ofFloat(0.9f, -angle),
                Keyframe.ofFloat(1.0f, 0f));

        // Built only on the first call; later calls restart the same animator, so the first target
        // and values stay in effect.
        if (animator == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder(target, pvhScaleX, pvhScaleY, pvhRotate);
            animator.setDuration(duration);
        }
        animator.start();
    }

    @Override
    public void dismiss() {
        if (animator != null) {
            // Listeners are removed before cancel so no end callbacks fire while closing.
            animator.removeAllListeners();
            animator.cancel();
        }
        if (vibrator != null)
            vibrator.cancel();
        super.dismiss();
    }

    @Override
    public boolean onBackPressed() {
        // False keeps the back key from dismissing the popup.
        return false;
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        if (context instanceof Activity) {
            // Only key-up is forwarded, so one press triggers one Activity back; returning false
            // leaves the event unconsumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                //返回键抬起时交给Activity处理
                ((Activity) context).onBackPressed();
            }
        }
        return false;
    }

    public interface ShakeListener {
        void onCancel();

        void onConfirm();
    }

    private ShakeListener listener;
    private ObjectAnimator animator;
    private Vibrator vibrator;
    private View showIcon;
    private Context context;
}
