/*
 * Base for dialog fragments that inflate a layout, bind it with ButterKnife, build a
 * DialogInjector from the app component and then call the subclass's initData and initView, in
 * that order. When settingsFacade reports the action bar shown, onResume puts the dialog window
 * into immersive mode. It keeps the window there by hiding the system bars again on every
 * visibility change. showDialog sets the flags DialogFragment.show normally sets, then adds the
 * fragment through a transaction that tolerates state loss.
 */
package com.camera.photofilters.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.camera.photofilters.injection.component.DaggerDialogInjector;
import com.camera.photofilters.injection.component.DialogInjector;
import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.data.SettingsFacade;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    protected DialogInjector dialogInjector;

    /**
     * Package-private so BaseDialogFragmentInjector can set it; it must be set before onResume
     * reads it.
     */
    SettingsFacade settingsFacade;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        // Built before initData so subclasses can inject themselves from there.
        dialogInjector = DaggerDialogInjector
                .builder()
                .setModule(BaseApp.getInstance().getAppComponent())
                .build();
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (settingsFacade.isActionBarShown()) {
            applyImmersiveMode();
        }
    }

    /**
     * 设置全屏
     */
    private void applyImmersiveMode() {
        Window window = getDialog().getWindow();
        hideSystemUi(window);
        // The system can bring the bars back, for example on a touch, so the listener hides them
        // again on every visibility change.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiVisibilityChange(window, visibility));
    }

    private void onSystemUiVisibilityChange(Window window, int visibility) {
        hideSystemUi(window);
    }

    /**
     * 隐藏导航栏
     */
    public void hideSystemUi(Window window) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        // 根据版本设置UI界面显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4以上在UI_FLAG_HIDE_NAVIGATION基础上添加UI_FLAG_IMMERSIVE_STICKY
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            // Below KitKat the sticky immersive flag is unavailable, so low-profile mode is added
            // instead.
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    public void showDialog(FragmentManager manager, String tag) {
        // 通过反射标记为已显示状态
        try {
            Class c = DialogFragment.class;
            // mDismissed false and mShownByMe true are the values DialogFragment.show sets itself;
            // a missing field or denied access is only logged and showing continues.
            Field field = c.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Class c = DialogFragment.class;
            Field field = c.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Unlike the commit used by show(), this does not throw when the host has already saved
        // its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        // Unbinder.EMPTY means nothing was bound; nulling the field keeps a second onDestroy from
        // unbinding again, which generated bindings reject with IllegalStateException.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Called from onCreateView in the order getLayoutId, initData, initView.
     */
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView(View view);

    private Unbinder unbinder;
}
