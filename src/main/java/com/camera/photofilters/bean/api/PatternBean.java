/*
 * One pattern: its own path plus its group's path and paid flag, which the two setters fill in.
 * The parent path has no getter here.
 */
package com.camera.photofilters.bean.api;

/**
 * isPaid and parentPath are copied from the pattern's group after loading.
 */
public class PatternBean {

    private String path;
    private String parentPath;
    private boolean isPaid;

    public String getPath() {
        return path;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }
}
