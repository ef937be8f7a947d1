/*
 * Holds the attribute id arrays that the custom widgets pass to obtainStyledAttributes, one array
 * per widget. The index a widget reads must match the position of that attribute in its array.
 */
package com.camera.photofilters;

import com.wefun.camera.R;

/**
 * Attribute arrays for obtainStyledAttributes. Each array lists its ids in ascending order, and
 * index i is the attribute the widget reads at i.
 */
public class CustomStyleables {

    public static class WidgetStyleables {

        /**
         * Fifteen attributes at indexes 0 to 14. The two-digit number in each name equals its
         * index, so inserting one in the middle shifts every later index a widget reads.
         */
        public static final int[] MySeekBar = {
                R.attr.msb00_startProgress,
                R.attr.msb01_primaryColor,
                R.attr.msb02_primaryStroke,
                R.attr.msb03_leftIcon,
                R.attr.msb04_iconSize,
                R.attr.msb05_max,
                R.attr.msb06_min,
                R.attr.msb07_progress,
                R.attr.msb08_textColor,
                R.attr.msb09_textSize,
                R.attr.msb10_mode,
                R.attr.msb11_secondaryColor,
                R.attr.msb12_secondaryStroke,
                R.attr.msb13_thumbColor,
                R.attr.msb14_thumbRadius
        };

        public static final int[] RoundLayout = {R.attr.round00_radius};

        public static final int[] TypefaceTextView = {R.attr.typeface00_path};

        public static final int[] ArcView = {R.attr.arc00_height, R.attr.arc01_color};
    }
}
