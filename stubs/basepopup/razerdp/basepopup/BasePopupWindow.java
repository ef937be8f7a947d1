// Stand-in for BasePopup 2.x's BasePopupWindow: a popup over android.widget.PopupWindow. The content
// comes from onCreateContentView() (called by the constructor) and is shown next to an anchor by
// gravity (TOP: above it, otherwise below; CENTER_HORIZONTAL: centred on it, otherwise aligned
// with its left edge) plus the Y offset, with the show and dismiss animations of the subclass.
// A popup that may not be dismissed by an outside touch does not take focus, so touches outside
// it and the back key reach the activity below.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final FrameLayout mContainer;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private int mGravity = Gravity.NO_GRAVITY;
    private int mOffsetY;
    private boolean mAllowDismissWhenTouchOutside = true;
    private boolean mBackPressEnable = true;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mContext = context;
        // Key events reach the popup here before the popup window's own back handling.
        mContainer = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEventPreIme(KeyEvent event) {
                if (onDispatchKeyEvent(event)) {
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                    }
                    return true;
                }
                return super.dispatchKeyEventPreIme(event);
            }
        };
        mContainer.setFocusableInTouchMode(true);
        mContentView = onCreateContentView();
        mContainer.addView(mContentView);
        mPopupWindow = new PopupWindow(mContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is fully transparent, so nothing is dimmed behind the popup, whereas
        // BasePopup 2.x shows a dark translucent backdrop by default.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (mAllowDismissWhenTouchOutside) {
                    dismiss();
                }
                return true;
            }
            return false;
        });
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mContainer, false);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean allow) {
        mAllowDismissWhenTouchOutside = allow;
        mPopupWindow.setFocusable(allow);
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        mBackPressEnable = enable;
        return this;
    }

    /** There is no dimmed background here, so there is nothing to align. */
    public BasePopupWindow setAlignBackground(boolean align) {
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow(View anchor) {
        View root = anchor.getRootView();
        mContainer.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0];
        if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            x += (anchor.getWidth() - mContainer.getMeasuredWidth()) / 2;
        }
        int y = (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                ? location[1] - mContainer.getMeasuredHeight()
                : location[1] + anchor.getHeight();
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y + mOffsetY);
        onShown();
    }

    /** Shows the popup in the activity's window at the popup gravity. */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), mGravity, 0, mOffsetY);
        onShown();
    }

    private void onShown() {
        mContainer.requestFocus();
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * Runs only while showing and when the dismiss listener's onBeforeDismiss() agrees; with
     * animateDismiss the window closes once the dismiss animation has run.
     */
    public void dismiss(boolean animateDismiss) {
        if (!isShowing()) {
            return;
        }
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) {
            return;
        }
        Animation animation = animateDismiss ? onCreateDismissAnimation() : null;
        if (animation == null) {
            mPopupWindow.dismiss();
            return;
        }
        mContentView.startAnimation(animation);
        mContentView.postDelayed(mPopupWindow::dismiss, animation.getDuration());
    }

    /** Back key: dismisses when back press is enabled; returns whether it did. */
    public boolean onBackPressed() {
        if (mBackPressEnable) {
            dismiss();
            return true;
        }
        return false;
    }

    /** Key events while the popup has focus; true consumes the event. */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }
}
