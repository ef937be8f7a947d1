/*
 * Glide request builder subtype that AppRequestManager.as creates, so a chain started from that
 * manager keeps the AppRequestBuilder type. The option setters fold each value into the builder's
 * options, turning them into an AppRequestOptions on first use and reusing it after that. The
 * other methods delegate to RequestBuilder. The setters change this builder and return it, so a
 * builder that two requests share should be copied with cloneBuilder before it is changed.
 */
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
 * Builder whose named methods return AppRequestBuilder for chaining; each named method casts
 * the superclass result, which throws
 * ClassCastException if that result is another type.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so only code in this package, such as AppRequestManager.as, can create
     * one directly.
     */
    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // All four arguments go unchanged to RequestBuilder; transcodeClass fixes the
        // TranscodeType that the finished request yields.
        super(glide, requestManager, transcodeClass,context);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // If getMutableOptions() already yields an AppRequestOptions, the setter is applied to it.
        // Otherwise the options in requestOptions are first copied into a new AppRequestOptions, so
        // earlier settings survive. Either way, requestOptions then holds an AppRequestOptions.
        this.requestOptions = (this.getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) this.getMutableOptions()).placeholder(resourceId) : new AppRequestOptions().apply(this.requestOptions).placeholder(resourceId));
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Same conversion as placeholder, here storing the drawable that is shown when the load
        // fails.
        this.requestOptions = (this.getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) this.getMutableOptions()).error(resourceId) : new AppRequestOptions().apply(this.requestOptions).error(resourceId));
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        // Same conversion; the value goes to AppRequestOptions.timeout in milliseconds.
        this.requestOptions = (this.getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) this.getMutableOptions()).timeout(timeoutMs) : new AppRequestOptions().apply(this.requestOptions).timeout(timeoutMs));
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> dontAnimate() {
        // Same conversion; turns off the transition animation for this load.
        this.requestOptions = (this.getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) this.getMutableOptions()).dontAnimate() : new AppRequestOptions().apply(this.requestOptions).dontAnimate());
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> centerCrop() {
        // Same conversion; asks for a center-crop transformation, which fills the target and cuts
        // off what overflows it.
        this.requestOptions = (this.getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) this.getMutableOptions()).centerCrop() : new AppRequestOptions().apply(this.requestOptions).centerCrop());
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> size(int size) {
        // RequestOptions.override(int) sets both width and height to size, so size(200) asks for a
        // 200 x 200 pixel result; every option set earlier is kept.
        this.requestOptions = (this.getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) this.getMutableOptions()).override(size) : new AppRequestOptions().apply(this.requestOptions).override(size));
        return this;
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
        // Values set in options replace the current settings for the same fields; the cast keeps
        // the subtype for chaining.
        return ((AppRequestBuilder) super.apply(options));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // listener replaces any listeners set before, while addListener below appends to them.
        return ((AppRequestBuilder) super.listener(listener));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        return ((AppRequestBuilder) super.addListener(listener));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Each load overload records the model to fetch; the typed overloads route a String, Uri
        // or resource id to the matching RequestBuilder overload.
        return ((AppRequestBuilder) super.load(model));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        return ((AppRequestBuilder) super.load(string));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return ((AppRequestBuilder) super.load(uri));
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return ((AppRequestBuilder) super.load(resourceId));
    }

    @CheckResult
    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        // Returns super.clone() cast to the subtype, so one configured builder can branch into
        // separate requests.
        return ((AppRequestBuilder) super.clone());
    }
}
