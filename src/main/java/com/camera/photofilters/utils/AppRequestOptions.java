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
 * Typed wrapper over RequestOptions. Each short-named override forwards to a named method here,
 * and that method calls the superclass version and casts the result back, so chained calls keep
 * returning AppRequestOptions. The casts hold only while the superclass calls return this subtype;
 * otherwise they throw ClassCastException.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @Override
    @CheckResult
    public RequestOptions a() {
        // a() and clone() both go through copy(), so a copy made either way comes from the
        // superclass a().
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@FloatRange(from = 0.0, to = 1.0) float val) {
        return sizeMultiplier(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@DrawableRes int val) {
        return placeholder(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Priority val) {
        return priority(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull DecodeFormat val) {
        return format(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Option val, @NonNull Object value) {
        return setOption(val, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Transformation val) {
        // A raw Transformation is passed to transform(Transformation<Bitmap>) as an unchecked
        // conversion, so a Transformation for another resource type is not rejected here.
        return transform(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull DownsampleStrategy val) {
        return downsample(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull RequestOptions val) {
        return apply(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(boolean val) {
        return skipMemoryCache(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@DrawableRes int val) {
        return error(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull Key val) {
        return signature(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull DiskCacheStrategy val) {
        return diskCacheStrategy(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull Class val) {
        // A raw Class is widened to Class<?>, so any class is accepted.
        return decodeClass(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(boolean val) {
        return onlyRetrieveFromCache(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions c(int val) {
        return timeout(val);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Returns copy() instead of calling Object.clone(), so this path never throws the declared
        // CloneNotSupportedException.
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions d() {
        return dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions e() {
        return dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions f() {
        return centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions g() {
        return fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions h() {
        return skipDiskCache();
    }

    @Override
    @NonNull
    public RequestOptions i() {
        return lock();
    }

    @Override
    @NonNull
    public RequestOptions j() {
        return autoClone();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float val) {
        // The named methods must call super., not this.; a plain a(val) here would dispatch back
        // to the override above and recurse until the stack overflows.
        return (AppRequestOptions) super.a(val);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        return (AppRequestOptions) super.b(cacheStrategy);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions placeholder(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions error(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.b(resourceId);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions) super.b(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions overrideSize(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions timeout(int timeoutMs) {
        return (AppRequestOptions) super.c(timeoutMs);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions signature(@NonNull Key signature) {
        return (AppRequestOptions) super.b(signature);
    }

    @CheckResult
    public final AppRequestOptions copy() {
        return (AppRequestOptions) super.a();
    }

    @CheckResult
    @NonNull
    public final <T> AppRequestOptions setOption(@NonNull Option<T> option, @NonNull T value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions decodeClass(@NonNull Class<?> clazz) {
        return (AppRequestOptions) super.b(clazz);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions format(@NonNull DecodeFormat format) {
        return (AppRequestOptions) super.a(format);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.g();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions skipDiskCache() {
        return (AppRequestOptions) super.h();
    }

    @CheckResult
    @NonNull
    public final AppRequestOptions apply(@NonNull RequestOptions options) {
        return (AppRequestOptions) super.a(options);
    }

    @NonNull
    public final AppRequestOptions lock() {
        return (AppRequestOptions) super.i();
    }

    @NonNull
    public final AppRequestOptions autoClone() {
        return (AppRequestOptions) super.j();
    }
}
