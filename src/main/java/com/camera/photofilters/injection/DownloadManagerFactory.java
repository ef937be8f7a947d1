/*
 * Dagger factory for the download queue. get goes through provideDownloadManager to
 * proxyProvideDownloadManager, which asks NetworkModule for the queue and rejects null.
 */
package com.camera.photofilters.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for com.liulishuo.okdownload.DownloadSerialQueue. provideDownloadManager calls new on each
 * invocation, so each get() yields a separate object.
 */
public final class DownloadManagerFactory implements Factory<com.liulishuo.okdownload.DownloadSerialQueue> {
    private final NetworkModule module;

    public DownloadManagerFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public com.liulishuo.okdownload.DownloadSerialQueue get() {
        return provideDownloadManager(module);
    }

    public static com.liulishuo.okdownload.DownloadSerialQueue provideDownloadManager(NetworkModule instance) {
        return proxyProvideDownloadManager(instance);
    }

    /**
     * Same effect as the constructor: the module is only stored here and is not called until get
     * runs.
     */
    public static DownloadManagerFactory create(NetworkModule module) {
        return new DownloadManagerFactory(module);
    }

    public static com.liulishuo.okdownload.DownloadSerialQueue proxyProvideDownloadManager(NetworkModule instance) {
        // A null result throws NullPointerException carrying this message instead of being
        // returned.
        return Preconditions.checkNotNull(instance.provideDownloadManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
