/*
 * Describes one crop option: resource ids for its name and icon, a scale type, and a checked flag
 * that starts false until setCheck changes it.
 */
package com.camera.photofilters.bean.api;

public class CropBean{
    private int  picId;
    private int nameId;
    private boolean isCheck;
    private int     scaleType;

    /**
     * Argument order is name id, then icon id, then type; the name goes into nameId and the icon
     * into picId.
     */
    public CropBean(int  name, int  iconId, int type) {
        this.nameId = name;
        this.picId = iconId;
        this.scaleType = type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * getName and setName read and write nameId.
     */
    public int getName() {
        return nameId;
    }

    public void setName(int  name) {
        this.nameId = name;
    }

    public int  getPicId() {
        return picId;
    }

    public void setPicId(int  picId) {
        this.picId = picId;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}
