package com.camera.photofilters.injection;

import a.s;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for s. It combines a builder from retrofitBuilderProvider with a client from
 * clientProvider.
 */
public final class RetrofitFactory implements Factory<s> {
    private final NetworkModule module;

    private final Provider<s.a_2> retrofitBuilderProvider;

    private final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(NetworkModule module,
                           Provider<s.a_2> retrofitBuilderProvider,
                           Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public s get() {
        return provideRetrofit(module, retrofitBuilderProvider, clientProvider);
    }

    public static s provideRetrofit(NetworkModule instance,
                                    Provider<s.a_2> retrofitBuilderProvider,
                                    Provider<OkHttpClient> clientProvider) {
        // The builder is fetched before the client. Both are fetched anew on every get(), so
        // whether they are shared depends only on how those providers are scoped.
        return proxyProvideRetrofit(instance, retrofitBuilderProvider.get(), clientProvider.get());
    }

    public static RetrofitFactory create(NetworkModule module,
                                         Provider<s.a_2> retrofitBuilderProvider,
                                         Provider<OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, retrofitBuilderProvider, clientProvider);
    }

    public static s proxyProvideRetrofit(NetworkModule instance,
                                         s.a_2 builder, OkHttpClient client) {
        // Throws NullPointerException if provideRetrofit returns null.
        return Preconditions.checkNotNull(instance.provideRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
