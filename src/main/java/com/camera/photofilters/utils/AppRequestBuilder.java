package com.camera.photofilters.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Builder whose named methods return AppRequestBuilder for chaining; the short-named overrides
 * forward to them, and each named method casts the superclass result, which throws
 * ClassCastException if that result is another type.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@Nullable Uri uri) {
        return load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@Nullable RequestListener listener) {
        return listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@NonNull RequestOptions options) {
        return apply(options);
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
    public RequestBuilder a(@Nullable Object model) {
        return load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder a(@Nullable String string) {
        return load(string);
    }

    @Override
    @CheckResult
    public RequestBuilder b() {
        // b() and clone() both return cloneBuilder(), so clone() never throws its declared
        // exception.
        return cloneBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b(@Nullable RequestListener listener) {
        return thumbnail(listener);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
    }

    /**
     * Package-private, so only code in this package, such as AppRequestManager.asType, can create
     * one directly.
     */
    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass,context);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // If a() already yields an AppRequestOptions, the setter is applied to it. Otherwise the
        // options in b are first copied into a new AppRequestOptions, so earlier settings survive.
        // Either way, b then holds an AppRequestOptions.
        this.b = (this.a() instanceof AppRequestOptions ? ((AppRequestOptions) this.a()).placeholder(resourceId) : new AppRequestOptions().apply(this.b).placeholder(resourceId));
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Same reuse-or-wrap pattern as placeholder.
        this.b = (this.a() instanceof AppRequestOptions ? ((AppRequestOptions) this.a()).error(resourceId) : new AppRequestOptions().apply(this.b).error(resourceId));
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        // Same reuse-or-wrap pattern as placeholder.
        this.b = (this.a() instanceof AppRequestOptions ? ((AppRequestOptions) this.a()).timeout(timeoutMs) : new AppRequestOptions().apply(this.b).timeout(timeoutMs));
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> dontAnimate() {
        this.b = (this.a() instanceof AppRequestOptions ? ((AppRequestOptions) this.a()).skipDiskCache() : new AppRequestOptions().apply(this.b).skipDiskCache());
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
        return ((AppRequestBuilder) super.a(options));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        return ((AppRequestBuilder) super.a(listener));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> thumbnail(@Nullable RequestListener<TranscodeType> listener) {
        return ((AppRequestBuilder) super.b(listener));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return ((AppRequestBuilder) super.a(model));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        return ((AppRequestBuilder) super.a(string));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return ((AppRequestBuilder) super.a(uri));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return ((AppRequestBuilder) super.a(resourceId));
    }

    @CheckResult
    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return ((AppRequestBuilder) super.b());
    }
}
