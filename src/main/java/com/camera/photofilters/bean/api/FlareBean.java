/*
 * Carries one flare asset's paths, type, colour and paid flag, and can be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order, path, type, parentPath, color, absPath and then the paid flag, because a Parcel
 * is read back strictly in sequence. Adding or reordering a field means changing both methods
 * together.
 */
package com.camera.photofilters.bean.api;

import android.os.Parcel;
import android.os.Parcelable;

public class FlareBean implements Parcelable {
    private String absPath;
    private String path;
    private String type;
    private String parentPath;
    private String color;
    private boolean isPaid;

    public String getAbsPath() {
        return absPath;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentPath() {
        return parentPath;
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

    /**
     * Returns 0 because none of the fields hold a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeString(this.parentPath);
        dest.writeString(this.color);
        dest.writeString(this.absPath);
        // The boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance through the no-argument constructor and assigns the private fields
     * directly, reading them in the write order.
     */
    public static final Parcelable.Creator<FlareBean> CREATOR = new Parcelable.Creator<FlareBean>() {
        @Override
        public FlareBean createFromParcel(Parcel source) {
            FlareBean flareBean = new FlareBean();
            flareBean.path = source.readString();
            flareBean.type = source.readString();
            flareBean.parentPath = source.readString();
            flareBean.color = source.readString();
            flareBean.absPath = source.readString();
            // Any nonzero byte reads back as true.
            flareBean.isPaid = source.readByte() != 0;
            return flareBean;
        }

        @Override
        public FlareBean[] newArray(int size) {
            return new FlareBean[size];
        }
    };
}
