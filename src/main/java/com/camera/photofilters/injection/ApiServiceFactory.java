package com.camera.photofilters.injection;

import a.s;

import com.camera.photofilters.data.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for Repository. Every get() asks retrofitProvider for a value and passes it to
 * NetworkModule.provideApiService.
 */
public final class ApiServiceFactory implements Factory<Repository> {
    private final NetworkModule module;

    private final Provider<s> retrofitProvider;

    public ApiServiceFactory(NetworkModule module, Provider<s> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Repository get() {
        return provideApiService(module, retrofitProvider);
    }

    public static Repository provideApiService(NetworkModule instance, Provider<s> retrofitProvider) {
        return proxyProvideApiService(instance, retrofitProvider.get());
    }

    public static ApiServiceFactory create(NetworkModule module, Provider<s> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    public static Repository proxyProvideApiService(NetworkModule instance, s retrofit) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null.
        return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
