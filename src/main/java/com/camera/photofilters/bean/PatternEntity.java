/*
 * Pairs a list of ColorEntity with a list of PatternGroupBean. The colors list is read and written
 * through getColor and setColor, and both lists stay null until set.
 */
package com.camera.photofilters.bean;

import com.camera.photofilters.bean.api.PatternGroupBean;

import java.util.List;

public class PatternEntity {

    private List<ColorEntity> colors;
    private List<PatternGroupBean> pattern;

    public List<ColorEntity> getColor() {
        return colors;
    }

    public void setColor(List<ColorEntity> colors) {
        this.colors = colors;
    }

    public List<PatternGroupBean> getPattern() {
        return pattern;
    }

    public void setPattern(List<PatternGroupBean> pattern) {
        this.pattern = pattern;
    }

}
