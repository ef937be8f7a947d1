/*
 * A pattern group holding a name, a folder path, a paid flag and its PatternBean list, whose
 * entries take on this group's path and paid flag.
 */
package com.camera.photofilters.bean.api;

import java.util.List;

public class PatternGroupBean {

    private String name;
    private String path;
    private boolean isPaid;
    private List<PatternBean> list;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public List<PatternBean> getList() {
        return list;
    }
}
