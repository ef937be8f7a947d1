/*
 * Full-screen, transparent dialog that shakes a BoxView and passes the ad id from its arguments to
 * AdHelper.showMessage. Five seconds later it tries to inflate an ad layout into mAdGroup. If
 * AdHelper returns a view, the ad slides down into place; if not, the dialog closes. Pausing or
 * destroying the view cancels the pending timer and stops the shake, and a pause also closes the
 * dialog.
 */
package com.camera.photofilters.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.camera.photofilters.utils.ads.AdHelper;
import com.camera.photofilters.widget.BoxView;
import com.wefun.camera.R;

import java.lang.reflect.Field;

public class AdDialog extends BaseDialogFragment {

    private Handler handler;
    @BindView(R.id.ft)
    LinearLayout mAdGroup;
    @BindView(R.id.b4)
    BoxView mBoxView;

    /**
     * The id is stored under "adId" and read back in initView.
     */
    public static AdDialog newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("adId", id);
        AdDialog fragment = new AdDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 全屏显示，背景透明
        // 获取Dialog对象
        Dialog dialog = getDialog();
        // 获取Dialog的Window
        Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // 配置对话框宽高为全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        // 设置背景变暗程度
        lp.dimAmount = 0f;
        // 设置dim背景是否可见，参数类型int
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 将设置好的属性set回去
        window.setAttributes(lp);
        window.setAttributes(lp);
        // Touches outside the dialog do not close it, unlike the rating and update dialogs.
        dialog.setCanceledOnTouchOutside(false);
        // 设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b2;
    }

    @Override
    protected void initData() {
        dialogInjector.inject(this);
    }

    @Override
    protected void initView(View view) {
        Log.e("AdDialog", "=====addialogstart");
        mBoxView.startShake();
        // Android does not run asserts, so the arguments must come from newInstance or the next
        // line fails.
        assert getArguments() != null;
        AdHelper.showMessage(requireContext(), getArguments().getString("adId"));
        handler = new Handler();
        // The 5000 ms runnable is removed in onPause and onDestroyView, so it does not run after
        // either of them.
        handler.postDelayed(() -> showAd(), 5000);
    }

    private void showAd() {
        // Returns null when there is no ad view to show, which the branch below handles.
        View adView = AdHelper.inflateLayout(requireContext(), R.layout.by);
        if (adView != null) {
            mAdGroup.removeAllViews();
            mAdGroup.addView(adView);
            // The ad moves from one parent height above to its resting spot over 200 ms with x
            // unchanged, so it drops in from the top.
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            anim.setDuration(200);
            mAdGroup.startAnimation(anim);
            mAdGroup.setVisibility(View.VISIBLE);
        } else {
            // With nothing to show, the dialog closes rather than staying empty.
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss are swallowed, so onPause and showAd can call it even
        // after the state is saved.
        try {
            super.dismiss();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // handler is null when initView never ran.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mBoxView.stopShake();
        // Leaving the screen closes the dialog, so it is not on screen when the user returns.
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mBoxView.stopShake();
        // Runs every time the view is torn down, whether or not the ad appeared.
        AdHelper.showPlaceholder();
        super.onDestroyView();
    }

}
