/*
 * Replaces Robolectric's BitmapFactory.decodeResource so an unknown id yields null, as on a
 * device; every other call goes to the usual shadow.
 */
package com.camera.photofilters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Android's decodeResource returns null for an unknown id (MySeekBar's "no icon" -1); Robolectric
 * throws. Set in robolectric.properties.
 */
@Implements(BitmapFactory.class)
public class AndroidBitmapFactory extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
        try {
            return ShadowBitmapFactory.decodeResource(res, id, options);
        } catch (Resources.NotFoundException e) {
            // Only a resource the lookup can't find gives null; any other failure still
            // propagates.
            return null;
        }
    }
}
