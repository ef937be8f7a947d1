package com.camera.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out AppRequestBuilder instances and stores only AppRequestOptions.
 */
public class AppRequestManager extends RequestManager {
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@Nullable Uri uri) {
        return load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@Nullable String string) {
        return load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder f() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder g() {
        return asDrawable();
    }

    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle requestTracker,
                             @NonNull RequestManagerTreeNode treeNode, @NonNull Context context){
        super(glide, requestTracker, treeNode,context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
        // Builds the subtype directly. this.a and this.b fill the constructor's Glide and Context
        // parameters.
        return new AppRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only if super.f() returns an AppRequestBuilder; otherwise
        // ClassCastException.
        return ((AppRequestBuilder) super.f());
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> asDrawable() {
        return ((AppRequestBuilder) super.g());
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return ((AppRequestBuilder) super.a(string));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return ((AppRequestBuilder) super.a(uri));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return ((AppRequestBuilder) super.a(resourceId));
    }

    @Override
    protected void a(@NonNull RequestOptions options) {
        // Other option types are copied into a new AppRequestOptions first, so super.a here only
        // ever receives the subtype.
        if (options instanceof AppRequestOptions) {
            super.a(options);
        } else {
            super.a(new AppRequestOptions().apply(options));
        }
    }
}
