package com.camera.photofilters.base.presenter;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.data.SettingsFacade;
import com.liulishuo.okdownload.c;

import io.reactivex.b.b;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view and collects disposables so detachView can release them together with
 * the download manager.
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;
    protected V view;
    protected SettingsFacade dataManager;

    protected c downloadManager;
    private io.reactivex.b.a_2 disposables;

    public BasePresenter(SettingsFacade dataManager) {
        this.dataManager = dataManager;
        downloadManager = new c();
    }

    /**
     * The view is held both weakly and strongly; the strong field keeps it reachable until
     * detachView clears it.
     */
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        this.view = viewRef.get();
    }

    public void detachView() {
        view = null;
        if (viewRef != null) viewRef.clear();
        if (disposables != null) disposables.b();
        if (downloadManager != null) {
            downloadManager.a((com.liulishuo.okdownload.a_2) null);
            downloadManager.a();
        }
    }

    public void registerDisposable(b disposable) {
        addDisposable(disposable);
    }

    public void addDisposable(b disposable) {
        // The container is created on the first disposable, so detachView must allow it to be
        // null.
        if (disposables == null) {
            disposables = new io.reactivex.b.a_2();
        }
        disposables.a(disposable);
    }

    public SettingsFacade getDataManager() {
        return dataManager;
    }
}
