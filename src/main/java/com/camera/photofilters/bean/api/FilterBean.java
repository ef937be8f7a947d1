/*
 * One filter of the strip. Its parent name and name form the folder FILTER_DIR/parentName/name
 * that EditPresenter.selectFilter checks and downloads into, and they also form the LUT path that
 * applyLut passes on. An overlay, when set, adds a blend colour.
 */
package com.camera.photofilters.bean.api;

/**
 * parentName, color and isPaid are copied from the filter's group after loading.
 */
public class FilterBean {

    private String name;
    private String overlay;
    private boolean groupEnd;
    private String parentName;
    private String color;
    private boolean isPaid;
    /**
     * The only field besides the three group fields that has a setter, so the strip can move the
     * selection.
     */
    private boolean isChecked;

    public String getName() {
        return name;
    }

    /**
     * Hex colour of the overlay blend, or empty for none.
     */
    public String getOverlay() {
        return overlay;
    }

    public boolean isGroupEnd() {
        return groupEnd;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isIsPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
