/*
 * Full-screen dialog with a star rating and three buttons. Submit with five stars opens the app
 * market and any other rating shows a toast; either way the rating is recorded in PrefsStore and
 * the dialog closes. Cancel and close only dismiss, and a touch outside also closes it.
 */
package com.camera.photofilters.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.camera.photofilters.data.prefs.PrefsStore;
import com.camera.photofilters.utils.MarketUtils;
import com.camera.photofilters.utils.ToastUtils;
import com.camera.photofilters.widget.ViewStar;
import com.wefun.camera.R;

public class RatingDialog extends BaseDialogFragment {

    @BindView(R.id.lp)
    ViewStar mStar;
    Unbinder unbinder;
    protected View contentView;
    private PrefsStore ratingRecord;

    public static RatingDialog newInstance() {
        Bundle args = new Bundle();
        RatingDialog fragment = new RatingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 全屏显示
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
        dialog.setCanceledOnTouchOutside(true);
        // 设置对话框的背景
        window.setBackgroundDrawableResource(R.color.aq);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b5;
    }

    @Override
    protected void initData() {
        dialogInjector.inject(this);
    }

    @Override
    protected void initView(View content) {
        // Keeps the content view and detaches it from any earlier parent, so it can be attached
        // again when the dialog is built.
        contentView = content;
        ViewGroup oldParent = (ViewGroup) contentView.getParent();
        if (oldParent != null) {
            oldParent.removeView(contentView);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once the view exists. Submit clicks, which write to it, only arrive after this.
        ratingRecord = new PrefsStore(requireContext());
    }

    @OnClick({R.id.kv, R.id.kc, R.id.e9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.e9:
            case R.id.kc:
                dismiss();
                break;
            case R.id.kv:
                // Only a full five-star rating goes to the market. For example, 4 stars shows the
                // dc string instead.
                if (mStar.getRating() == 5) {
                    MarketUtils.openMarket(requireContext().getApplicationContext());
                } else {
                    ToastUtils.showToast(getString(R.string.dc));
                }
                // Recorded after either branch, so any submit counts as rated; cancel and close
                // leave the record unchanged.
                ratingRecord.setRated(true);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the content so the next initView finds it without a parent.
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds only a real binding, then clears the field so a later call skips it.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

}
