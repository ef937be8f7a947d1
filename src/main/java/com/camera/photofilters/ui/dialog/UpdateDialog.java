/*
 * Full-screen dialog that shows an update message passed in its arguments and offers to open the
 * app market. onCreate reads the message. initView detaches the content from any old parent and,
 * when the message is not empty, puts it into mMsg with scrolling. Submit opens the market and
 * closes; cancel, close and a touch outside only close.
 */
package com.camera.photofilters.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.camera.photofilters.utils.MarketUtils;
import com.wefun.camera.R;

public class UpdateDialog extends BaseDialogFragment {

    @BindView(R.id.km)
    TextView mMsg;
    Unbinder unbinder;
    protected View contentView;

    private String message;

    public static UpdateDialog newInstance(String msg) {
        Bundle args = new Bundle();
        // Read back in onCreate under the same key.
        args.putString("intent_key", msg);
        UpdateDialog fragment = new UpdateDialog();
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
        return R.layout.b6;
    }

    @Override
    protected void initData() {
        dialogInjector.inject(this);
    }

    @Override
    protected void initView(View content) {
        // Keeps the content view and detaches it from any earlier parent so it can be attached
        // again.
        contentView = content;
        ViewGroup oldParent = (ViewGroup) contentView.getParent();
        if (oldParent != null) {
            oldParent.removeView(contentView);
        }
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            mMsg.setText(message);
            // Lets a long message scroll inside the TextView instead of being cut off.
            mMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        // Read in onCreate, which runs before initView uses it. Android does not run asserts,
        // so newInstance must set the arguments.
        message = getArguments().getString("intent_key");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.kv, R.id.kc, R.id.e9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.e9:
            case R.id.kc:
                dismiss();
                break;
            case R.id.kv:
                // Uses the application context, so the market launch is not tied to this dialog's
                // activity.
                MarketUtils.openMarket(requireContext().getApplicationContext());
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
