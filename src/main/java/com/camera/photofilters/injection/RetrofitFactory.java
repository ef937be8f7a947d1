/*
 * Dagger factory for Retrofit. get runs provideRetrofit, which fetches a builder and a client, and
 * then proxyProvideRetrofit, which has NetworkModule assemble them and rejects a null result.
 */
package com.camera.photofilters.injection;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for Retrofit. It combines a builder from retrofitBuilderProvider with a client from
 * clientProvider.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<Retrofit.Builder> retrofitBuilderProvider;

    private final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(NetworkModule module,
                           Provider<Retrofit.Builder> retrofitBuilderProvider,
                           Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, retrofitBuilderProvider, clientProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule instance,
                                    Provider<Retrofit.Builder> retrofitBuilderProvider,
                                    Provider<OkHttpClient> clientProvider) {
        // Both providers are queried on each call, the builder first by Java's left-to-right
        // argument order. provideRetrofit calls build(), so a new Retrofit results every time
        // unless the providers cache their values.
        return proxyProvideRetrofit(instance, retrofitBuilderProvider.get(), clientProvider.get());
    }

    public static RetrofitFactory create(NetworkModule module,
                                         Provider<Retrofit.Builder> retrofitBuilderProvider,
                                         Provider<OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, retrofitBuilderProvider, clientProvider);
    }

    public static Retrofit proxyProvideRetrofit(NetworkModule instance,
                                         Retrofit.Builder builder, OkHttpClient client) {
        // The resulting Retrofit uses PRODUCTION_API_URL as its base URL, the given client, a Gson
        // converter and an RxJava2 call adapter; a null from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
