/*
 * Event carrying a single isFull flag, given at construction and changeable afterwards through
 * setFull.
 */
package com.camera.photofilters.bean.event;

public class PagerScaleEvent {
    private boolean isFull;

    public PagerScaleEvent(boolean isFull) {
        this.isFull = isFull;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }
}
