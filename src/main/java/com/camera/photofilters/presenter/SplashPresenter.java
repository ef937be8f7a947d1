/*
 * Keeps the splash screen up for a fixed four seconds. It does this by delaying a single emission
 * on the io-to-main scheduler and then telling the view to finish. The subscription is held
 * through addDisposable.
 */
package com.camera.photofilters.presenter;

import com.camera.photofilters.base.BaseObserver;
import com.camera.photofilters.base.presenter.BasePresenter;
import com.camera.photofilters.contract.LoadingContract;
import com.camera.photofilters.data.SettingsFacade;
import com.camera.photofilters.utils.RxSchedulers;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class SplashPresenter extends BasePresenter<LoadingContract.LoadingView> {

    public SplashPresenter(SettingsFacade facade) {
        super(facade);
    }

    public void loadSplash() {
        // finishSplash runs both when the value arrives and on error, so a failure still leaves
        // the splash.
        addDisposable(
                Observable.just("")
                        .delay(4, TimeUnit.SECONDS)
                        .compose(RxSchedulers.ioToMainTransformer())
                        .subscribeWith(new BaseObserver<String>(view) {

                            // Only the timing of this emission matters here, because the value is
                            // only passed through to the base observer.
                            @Override
                            public void onNext(String s) {
                                onSplashDone(s);
                            }

                            public void onSplashDone(String s) {
                                // BaseObserver's own onNext handling runs before the view finishes
                                // the splash.
                                super.onNext(s);
                                view.finishSplash();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // super.onError is not called, so BaseObserver's error handling
                                // does not run for this subscription.
                                view.finishSplash();
                            }
                        })
        );
    }
}
