/*
 * Groups static helpers for ad messages, placeholders, dialogs and layout inflation; every body
 * here is empty, and inflateLayout returns null.
 */
package com.camera.photofilters.utils.ads;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

public class AdHelper {

    public static void showMessage(Context context, String message) {
    }

    public static void showPlaceholder() {
    }

    public static void showDialog(Context context, String adUnitId, @LayoutRes int layoutId, AdCallback onCallback) {
    }

    public static View inflateLayout(Context context, @LayoutRes int layoutId) {
        return null;
    }
}
