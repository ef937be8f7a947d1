/*
 * Read-only banner record holding a colour, an image string and an integer type, with getters
 * only.
 */
package com.camera.photofilters.bean;

public class BannerEntity {

    private String color;
    private String img;
    private int type;

    public String getColor() {
        return color;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }
}
