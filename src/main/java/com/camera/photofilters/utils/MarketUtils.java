/*
 * Opens the store listing for the running package through a market URI, and catches the case where
 * no app handles it.
 */
package com.camera.photofilters.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {

    /**
     * Opens this app's page in the store. The context may be the application context, hence
     * FLAG_ACTIVITY_NEW_TASK; with no store app installed nothing happens.
     */
    public static void openMarket(Context context) {
        // The id is the running package name, so the same code opens the matching page for
        // whichever package runs it.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
