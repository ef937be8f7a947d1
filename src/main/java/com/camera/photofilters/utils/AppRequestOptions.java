/*
 * Option set for Glide loads, kept as one final type so that setters reached through
 * AppRequestBuilder and AppRequestManager work on AppRequestOptions. Most methods keep the
 * RequestOptions names. A few are renamed wrappers: overrideSize calls override, setOption calls
 * set, decodeClass calls decode, copy calls clone, and skipDiskCache fixes the disk cache strategy
 * to NONE. Options are merged into a builder or manager with apply, and lock and autoClone decide
 * whether later setters change this same object.
 */
package com.camera.photofilters.utils;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Typed wrapper over RequestOptions. Each named method here calls the superclass version and
 * casts the result back, so chained calls keep
 * returning AppRequestOptions. The casts hold only while the superclass calls return this subtype;
 * otherwise they throw ClassCastException.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @CheckResult
    @NonNull
    public final AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float val) {
        // The named methods must call super., not this.; a plain sizeMultiplier(val) here would
        // dispatch back to this method and recurse until the stack overflows.
        return (AppRequestOptions) super.sizeMultiplier(val);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions skipMemoryCache(boolean flag) {
        // true keeps the decoded result of this load out of the memory cache.
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        // Chooses which data this load writes to and reads from the disk cache.
        return (AppRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions priority(@NonNull Priority priority) {
        // Sets this load's priority relative to other pending loads.
        return (AppRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions placeholder(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions error(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, the load succeeds only from a cache and fails rather than fetching the
        // source.
        return (AppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions overrideSize(int width, int height) {
        // Fixes the target size in pixels, passing width and height to override in that order.
        return (AppRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions timeout(int timeoutMs) {
        // Stores the timeout for remote fetches, in milliseconds.
        return (AppRequestOptions) super.timeout(timeoutMs);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions signature(@NonNull Key signature) {
        // The signature becomes part of the cache key, so changing it makes cached results for the
        // same model miss.
        return (AppRequestOptions) super.signature(signature);
    }

    @CheckResult
    public final AppRequestOptions copy() {
        // Named copy because it returns clone() cast back; setters on the copy leave this object
        // unchanged.
        return (AppRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final <T> AppRequestOptions setOption(@NonNull Option<T> option, @NonNull T value) {
        // Adds or replaces the value of one decoder or transformation Option.
        return (AppRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions decodeClass(@NonNull Class<?> clazz) {
        // Sets the resource class that the load decodes to.
        return (AppRequestOptions) super.decode(clazz);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions format(@NonNull DecodeFormat format) {
        // Chooses the bitmap decode format, for example whether pixels keep an alpha channel.
        return (AppRequestOptions) super.format(format);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how a source larger than the target is scaled down while it is decoded.
        return (AppRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions dontTransform() {
        // Drops every transformation set before, so the image is shown as decoded.
        return (AppRequestOptions) super.dontTransform();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions fitCenter() {
        // Scales the image to fit inside the target while keeping its aspect ratio.
        return (AppRequestOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions skipDiskCache() {
        // Equivalent to diskCacheStrategy(DiskCacheStrategy.NONE), so nothing from this load is
        // written to the disk cache.
        return (AppRequestOptions) super.diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions apply(@NonNull RequestOptions options) {
        // Values set in options replace the same settings here; settings that options leaves unset
        // are kept.
        return (AppRequestOptions) super.apply(options);
    }

    @NonNull
    public final AppRequestOptions lock() {
        // Once locked, a setter called on this object throws unless autoClone is on.
        return (AppRequestOptions) super.lock();
    }

    @NonNull
    public final AppRequestOptions autoClone() {
        // With autoClone on, a setter on a locked object works on a fresh copy and returns that
        // copy, so callers must use the return value.
        return (AppRequestOptions) super.autoClone();
    }
}
