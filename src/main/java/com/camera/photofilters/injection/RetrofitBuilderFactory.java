/*
 * Dagger factory supplying the Retrofit.Builder that NetworkModule.provideRetrofit later
 * configures with the base URL, client and converters.
 */
package com.camera.photofilters.injection;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for Retrofit.Builder. Each get() calls provideRetrofitBuilder, which constructs a new Retrofit.Builder,
 * so no two callers share one.
 */
public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    private final NetworkModule module;

    public RetrofitBuilderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Retrofit.Builder get() {
        return provideRetrofitBuilder(module);
    }

    public static Retrofit.Builder provideRetrofitBuilder(NetworkModule instance) {
        return proxyProvideRetrofitBuilder(instance);
    }

    /**
     * Same effect as the constructor; the module is not called until get runs.
     */
    public static RetrofitBuilderFactory create(NetworkModule module) {
        return new RetrofitBuilderFactory(module);
    }

    public static Retrofit.Builder proxyProvideRetrofitBuilder(NetworkModule instance) {
        // The builder arrives unconfigured; a null from the module throws NullPointerException
        // with this message.
        return Preconditions.checkNotNull(instance.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
