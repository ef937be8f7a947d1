/*
 * Replaces Robolectric's Toast.makeText so a null text becomes an empty one, as a device accepts
 * it.
 */
package com.camera.photofilters;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Android makes a toast with no text (ToastUtils does); Robolectric throws. Set in robolectric.properties. */
@Implements(Toast.class)
public class AndroidToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Any non-null text is passed on unchanged.
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
