/*
 * Text view that sets its typeface from a font file in assets at inflation, using the path in its
 * TypefaceTextView attribute, or camdak1.otf when that attribute is empty or missing.
 * setTypeface(String) switches the font later and records the path in fontPath.
 */
package com.camera.photofilters.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.camera.photofilters.CustomStyleables;

/**
 * 默认 FONT： camdak
 */
public class TypefaceTextView extends AppCompatTextView {
    String fontPath = null;
    Context context;

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadTypeface(attrs);
    }

    private void loadTypeface(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CustomStyleables.WidgetStyleables.TypefaceTextView);
        fontPath = typedArray.getString(0);
        typedArray.recycle();

        // TextUtils.isEmpty treats both a missing attribute (null) and an empty string as unset.
        if (!TextUtils.isEmpty(fontPath)) {
            setTypeface(
                    Typeface.createFromAsset(
                            context.getAssets(), fontPath));
        }else {
            setTypeface(
                    Typeface.createFromAsset(
                            context.getAssets(), "camdak1.otf"));
        }

    }

    /**
     * Ignores a null or empty path, leaving the current typeface and fontPath as they are.
     */
    public void setTypeface(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        fontPath = path;
        setTypeface(Typeface.createFromAsset(context.getAssets(), path));
    }
}
