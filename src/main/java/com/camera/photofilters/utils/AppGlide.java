/*
 * Registers app-wide Glide defaults, so every request decodes to ARGB_8888 and lets Glide pick the
 * disk cache strategy per source unless the request overrides them.
 */
package com.camera.photofilters.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class AppGlide extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Keeps the base module's setup before the default request options are set.
        super.applyOptions(context, builder);
        // 自己设置默认的图片格式
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
    }
}
