package com.camera.photofilters.injection;

import a.s;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for s.a_2. Each get() calls provideRetrofitBuilder, which constructs a new s.a_2,
 * so no two callers share one.
 */
public final class RetrofitBuilderFactory implements Factory<s.a_2> {
    private final NetworkModule module;

    public RetrofitBuilderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public s.a_2 get() {
        return provideRetrofitBuilder(module);
    }

    public static s.a_2 provideRetrofitBuilder(NetworkModule instance) {
        return proxyProvideRetrofitBuilder(instance);
    }

    public static RetrofitBuilderFactory create(NetworkModule module) {
        return new RetrofitBuilderFactory(module);
    }

    public static s.a_2 proxyProvideRetrofitBuilder(NetworkModule instance) {
        // A null result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
