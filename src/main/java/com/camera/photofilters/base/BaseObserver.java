/*
 * RxJava observer base that shows and hides the view's loading indicator around a request when
 * asked to; subclasses override onNext to receive results.
 */
package com.camera.photofilters.base;

import com.camera.photofilters.base.view.BaseView;

/**
 * BaseObserver，对每次读取网络数据是否显示加载中对话框统一处理,子类可通过构造参数传递view处理具体
 *
 * @param <T> 泛型
 */
public class BaseObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    private BaseView view;
    private boolean showLoading = false;

    protected BaseObserver(BaseView view) {
        this.view = view;
    }

    protected BaseObserver(BaseView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    // 按需显示加载框
    @Override
    protected void onStart() {
        // The loading UI is shown before super.onStart() runs.
        if (view != null && showLoading) {
            view.showLoading();
        }
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        // Errors reach the view only when showLoading is true; otherwise this handler does nothing
        // with them.
        if (view != null && showLoading) {
            view.hideLoading();
            view.showMessage(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (view != null && showLoading) {
            view.hideLoading();
        }
    }

    /**
     * Empty by default, so results are ignored unless a subclass overrides this.
     */
    @Override
    public void onNext(T t) {
    }
}
