/*
 * Describes a splice background that is either a colour string or a bitmap path, chosen by
 * isColor, which starts true with a preset colour.
 */
package com.camera.photofilters.bean.api;

public class SpliceBean implements Cloneable {
    private boolean isColor = true;
    private String colorRes = "#ffffffff";
    private String bitmapPath;

    public boolean isColor() {
        return isColor;
    }

    public void setColor(boolean color) {
        isColor = color;
    }

    public String getColorRes() {
        return colorRes;
    }

    public void setColorRes(String colorRes) {
        this.colorRes = colorRes;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    /**
     * Object.clone gives a shallow copy; the fields are a boolean and immutable Strings, so the
     * copy shares nothing mutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
