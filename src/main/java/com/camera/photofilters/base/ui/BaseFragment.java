/*
 * Base fragment whose onCreateView inflates and binds the layout, keeps the application context
 * and builds the dialog component. It then calls initData before initView. onViewCreated attaches
 * the presenter, calls initListeners and runs lazyLoad. The presenter must be set by the end of
 * onCreateView and is detached in onDestroy. Loading UI is delegated to the host, which must be a
 * BaseActivity.
 */
package com.camera.photofilters.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.injection.component.DaggerDialogInjector;
import com.camera.photofilters.injection.component.DialogInjector;
import com.camera.photofilters.utils.ToastUtils;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    protected Context context;
    protected DialogInjector fragmentComponent;

    protected T presenter;

    private Unbinder unbinder;
    /**
     * Neither flag is reset in this class, so once onViewCreated has run, tryLazyLoad never calls
     * lazyLoad again.
     */
    private boolean viewCreated = false;
    private boolean dataLoaded = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Stores the application context rather than the host activity, so this field does not
        // keep the activity alive.
        this.context = getContext().getApplicationContext();
        //是否需要加载动画
        if (needLoadingView()) {
            this.initLoadingView();
        }

        fragmentComponent = DaggerDialogInjector.builder()
                .setModule(BaseApp.getInstance().getAppComponent())
                .build();

        // initData runs before initView and before the presenter is attached, so it cannot rely on
        // the presenter's view being set.
        initData();

        initView(contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (presenter != null) {
            presenter.attachView(this);
        }

        initListeners();

        // Called here regardless of visibility; dataLoaded then keeps a later
        // setUserVisibleHint(true) from calling it again.
        lazyLoad();
        dataLoaded = true;
    }

    /**
     * All three conditions must hold; visibility changes before onViewCreated are dropped, not
     * queued.
     */
    private void tryLazyLoad() {
        if (getUserVisibleHint() && viewCreated && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    public void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApp.getLeakWatcher().watch(this);
        //解除Presenter的绑定
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * requireActivity throws when the fragment is not attached, and the cast fails when the host
     * is not a BaseActivity.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) requireActivity()).showLoading();
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) requireActivity()).hideLoading();
    }

    protected abstract void initView(View contentView);

    /**
     * 加载loadingView
     */
    protected void initLoadingView() {

    }

    /**
     * 是否需要加载动画
     */
    protected boolean needLoadingView() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListeners();
}
