/*
 * Returns Glide's request manager, cast to AppRequestManager, for a plain context or a
 * FragmentActivity; the cast throws ClassCastException if Glide hands back another manager type.
 */
package com.camera.photofilters.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    @NonNull
    public static AppRequestManager getGlide(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    @NonNull
    public static AppRequestManager getGlide(@NonNull FragmentActivity activity) {
        return (AppRequestManager) Glide.with(activity);
    }
}
