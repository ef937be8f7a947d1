/*
 * Event object carrying one page index, which is set before posting and read by subscribers
 * through getPosition.
 */
package com.camera.photofilters.bean.event;

/**
 * Posted with the page the wallpaper pager moved to.
 */
public class PagerChangeEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
