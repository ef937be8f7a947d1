/*
 * Supplies an ObservableTransformer, for use with compose(), that subscribes upstream on the io
 * scheduler and delivers results on the Android main thread.
 */
package com.camera.photofilters.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    private static io.reactivex.ObservableSource applyIoToMain(io.reactivex.Observable upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> io.reactivex.ObservableTransformer<T, T> ioToMainTransformer() {
        return upstream -> applyIoToMain(upstream);
    }
}
