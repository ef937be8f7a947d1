/*
 * Connects Glide's generated-module hook to the app's AppGlide module. Glide calls the options,
 * registration and manifest-parsing methods, and each one is passed unchanged to the single
 * AppGlide built in the constructor. No module classes are excluded, and the factory makes every
 * request manager an AppRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.camera.photofilters.utils.AppGlide;
import com.camera.photofilters.utils.AppRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Loaded by Glide by reflection; forwards to AppGlide and makes Glide.with() return
 * AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once in the constructor and shared by all three forwarding methods.
     */
    private final AppGlide appGlide;

    GeneratedAppGlideModuleImpl() {
        appGlide = new AppGlide();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlide.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlide.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlide.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each call builds a new AppRequestManager from the four values Glide passes, in the same
        // order.
        return (glide, lifecycle, treeNode, context) -> new AppRequestManager(glide, lifecycle, treeNode, context);
    }
}
