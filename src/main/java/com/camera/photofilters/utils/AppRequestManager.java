/*
 * Glide request manager subtype whose as() builds AppRequestBuilder, so its asBitmap, asDrawable
 * and load shortcuts hand back that subtype by casting. setRequestOptions turns any incoming
 * options into AppRequestOptions, so the options this manager holds stay in the app's typed
 * wrapper.
 */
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

public class AppRequestManager extends RequestManager {
    /**
     * The lifecycle, tree node and context go unchanged to RequestManager, which uses the
     * lifecycle to start, pause and clear its requests.
     */
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle requestTracker,
                             @NonNull RequestManagerTreeNode treeNode, @NonNull Context context){
        super(glide, requestTracker, treeNode,context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds the subtype directly. this.glide and this.context fill the constructor's Glide and
        // Context parameters.
        return new AppRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only if super.asBitmap() returns an AppRequestBuilder; otherwise
        // ClassCastException.
        return ((AppRequestBuilder) super.asBitmap());
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> asDrawable() {
        // Same cast as asBitmap, for drawable results.
        return ((AppRequestBuilder) super.asDrawable());
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        // The three load shortcuts yield Drawable builders; call asBitmap() first to get a Bitmap
        // instead.
        return ((AppRequestBuilder) super.load(string));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return ((AppRequestBuilder) super.load(uri));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return ((AppRequestBuilder) super.load(resourceId));
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Other option types are copied into a new AppRequestOptions first, so
        // super.setRequestOptions here only ever receives the subtype.
        if (options instanceof AppRequestOptions) {
            // Already the subtype, so it is passed on as it is.
            super.setRequestOptions(options);
        } else {
            // apply carries every setting of options over into the new AppRequestOptions.
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
