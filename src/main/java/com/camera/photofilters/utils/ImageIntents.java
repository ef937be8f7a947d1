/*
 * Small static helpers that take a Context: whether a soft navigation bar is shown, when the app
 * was first installed, and an Intent that picks an image from the gallery.
 */
package com.camera.photofilters.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.MediaStore;

public class ImageIntents {

    /**
     * True when the device shows a soft navigation bar; the screens then hide it.
     */
    public static boolean isActionBar(Context context) {
        Resources resources = context.getResources();
        // The flag is looked up by name in the framework package. getIdentifier returns 0 when the
        // resource is absent, and the result is then false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * First install time in milliseconds, 0 if the package cannot be read.
     */
    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 从相册选择图片
     */
    public static Intent getPickIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Data and type are set in one call because separate setData and setType calls each clear
        // the other.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
