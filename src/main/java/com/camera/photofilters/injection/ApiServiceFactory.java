/*
 * Dagger factory for the Repository API. Each get takes a Retrofit from retrofitProvider and
 * passes it to NetworkModule.provideApiService, which returns retrofit.create(Repository.class).
 */
package com.camera.photofilters.injection;

import retrofit2.Retrofit;

import com.camera.photofilters.data.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<Repository> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Repository get() {
        return provideApiService(module, retrofitProvider);
    }

    public static Repository provideApiService(NetworkModule instance, Provider<Retrofit> retrofitProvider) {
        // retrofitProvider.get() is called on every invocation, so whether the Retrofit is shared
        // depends on that provider.
        return proxyProvideApiService(instance, retrofitProvider.get());
    }

    public static ApiServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    public static Repository proxyProvideApiService(NetworkModule instance, Retrofit retrofit) {
        // checkNotNull throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
