/*
 * Gives each presenter a view reference, a settings facade and its own serial download queue, and
 * ties their cleanup to the view's lifecycle. attachView stores the view; addDisposable and its
 * alias registerDisposable collect RxJava subscriptions. detachView clears the view, disposes
 * everything collected, removes the queue's listener and pauses the queue.
 */
package com.camera.photofilters.base.presenter;

import com.camera.photofilters.base.view.BaseView;
import com.camera.photofilters.data.SettingsFacade;
import com.liulishuo.okdownload.DownloadSerialQueue;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;
    protected V view;
    protected SettingsFacade dataManager;

    protected DownloadSerialQueue downloadManager;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public BasePresenter(SettingsFacade dataManager) {
        this.dataManager = dataManager;
        downloadManager = new DownloadSerialQueue();
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        this.view = viewRef.get();
    }

    public void detachView() {
        view = null;
        if (viewRef != null) viewRef.clear();
        // A disposed CompositeDisposable disposes anything added to it later right away, so
        // subscriptions added after detachView are cancelled at once.
        if (disposables != null) disposables.dispose();
        if (downloadManager != null) {
            downloadManager.setListener((com.liulishuo.okdownload.DownloadListener) null);
            downloadManager.pause();
        }
    }

    public void registerDisposable(Disposable disposable) {
        addDisposable(disposable);
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public SettingsFacade getDataManager() {
        return dataManager;
    }
}
