/*
 * Permission explanation dialog whose only control is the confirm button. initView wires the
 * button to onConfirmClick, which closes the dialog before calling the listener given through
 * setOnConfirmListener. The listener is kept in a field, not in the arguments Bundle.
 */
package com.camera.photofilters.ui.dialog.popup;

import android.os.Bundle;
import android.view.View;

import com.camera.photofilters.ui.dialog.BaseDialogFragment;
import com.wefun.camera.R;

/**
 * Explains the permissions on first install. Confirm closes the dialog and then runs the
 * listener, which asks for them.
 */
public class PermissionDialog extends BaseDialogFragment {

    public static PermissionDialog newInstance() {
        Bundle args = new Bundle();
        PermissionDialog fragment = new PermissionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained before showDialog.
     */
    public PermissionDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    protected void initData() {
        dialogInjector.inject(this);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.permission_confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        dismiss();
        // With no listener set, confirming only closes the dialog.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;
}
