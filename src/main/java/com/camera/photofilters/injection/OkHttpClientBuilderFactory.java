/*
 * Dagger factory supplying OkHttpClient.Builder, the type that OkHttpClientFactory takes through
 * its builderProvider; each get asks NetworkModule and rejects null.
 */
package com.camera.photofilters.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
    private final NetworkModule module;

    public OkHttpClientBuilderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient.Builder get() {
        return provideOkHttpBuilder(module);
    }

    public static OkHttpClient.Builder provideOkHttpBuilder(NetworkModule instance) {
        return proxyProvideOkHttpBuilder(instance);
    }

    public static OkHttpClientBuilderFactory create(NetworkModule module) {
        return new OkHttpClientBuilderFactory(module);
    }

    public static OkHttpClient.Builder proxyProvideOkHttpBuilder(NetworkModule instance) {
        // provideOkHttpBuilder returns a new, unconfigured builder; timeouts and the interceptor
        // are added later by provideOkHttpClient.
        return Preconditions.checkNotNull(instance.provideOkHttpBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
