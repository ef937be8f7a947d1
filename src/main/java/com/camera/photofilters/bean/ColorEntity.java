/*
 * A colour choice for the effect strip: a colour string plus a checked flag that the list toggles
 * through setChecked.
 */
package com.camera.photofilters.bean;

public class ColorEntity {

    private String color;
    private boolean isChecked;

    /**
     * Leaves color null and isChecked false.
     */
    public ColorEntity() {
    }

    /**
     * Used for the "no effect" entry, which has no colour and starts checked.
     */
    public ColorEntity(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getColor() {
        return color;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
