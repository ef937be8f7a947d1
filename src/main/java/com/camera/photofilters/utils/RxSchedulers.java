package com.camera.photofilters.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    private static io.reactivex.l applyIoToMain(io.reactivex.i upstream) {
        return upstream
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    public static <T> io.reactivex.m<T, T> ioToMainTransformer() {
        // Each upstream given to the returned transformer passes through applyIoToMain, whose last
        // step is given AndroidSchedulers.mainThread().
        return upstream -> applyIoToMain(upstream);
    }
}
