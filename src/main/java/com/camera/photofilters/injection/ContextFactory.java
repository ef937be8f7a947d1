/*
 * Dagger factory that hands out the Context held by NetworkModule, which is the BaseApp passed to
 * its constructor.
 */
package com.camera.photofilters.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final NetworkModule module;

    public ContextFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static Context provideContext(NetworkModule instance) {
        return proxyProvideContext(instance);
    }

    public static ContextFactory create(NetworkModule module) {
        return new ContextFactory(module);
    }

    public static Context proxyProvideContext(NetworkModule instance) {
        // Throws NullPointerException with the given message if the module yields null, for
        // example a NetworkModule built with a null application.
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
