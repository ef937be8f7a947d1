/*
 * Dagger factory for OkHttpClient. Each get pulls a builder from builderProvider, has
 * NetworkModule.provideOkHttpClient finish it, and rejects a null result.
 */
package com.camera.photofilters.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<OkHttpClient.Builder> builderProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module, builderProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule instance,
                                                   Provider<OkHttpClient.Builder> builderProvider) {
        // A builder is fetched on every call. provideOkHttpClient adds a logging interceptor to
        // the builder it receives, so passing the same builder twice would leave it with two
        // interceptors.
        return proxyProvideOkHttpClient(instance, builderProvider.get());
    }

    public static OkHttpClientFactory create(NetworkModule module,
                                             Provider<OkHttpClient.Builder> builderProvider) {
        return new OkHttpClientFactory(module, builderProvider);
    }

    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance,
                                                        OkHttpClient.Builder builder) {
        // The built client has 20-second connect, read and write timeouts and logging at level
        // NONE.
        return Preconditions.checkNotNull(instance.provideOkHttpClient(builder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
