/*
 * A flare group with a name, path, colour, paid flag, its FlareBean list and a checked flag, made
 * Parcelable so it can travel in a Bundle. writeToParcel and CREATOR must agree on field order and
 * encoding. The two booleans go as single bytes, and the list is written as a typed list that is
 * read back with FlareBean.CREATOR.
 */
package com.camera.photofilters.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.camera.photofilters.bean.api.FlareBean;

import java.util.List;

/**
 * A flare group; handed to FlareFragment as a Parcelable argument.
 */
public class FlareEntity implements Parcelable {

    private String name;
    private String path;
    private String color;
    private boolean isPaid;
    private List<FlareBean> list;
    /**
     * Included in the parcel, so a copy rebuilt from it keeps its selection state.
     */
    private boolean isChecked;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getColor() {
        return color;
    }

    public boolean isIsPaid() {
        return isPaid;
    }

    public List<FlareBean> getList() {
        return list;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel must read the fields in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.color);
        // Booleans are written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
        // Written as a typed list, which needs FlareBean to be Parcelable. createTypedArrayList
        // with FlareBean.CREATOR reads it back.
        dest.writeTypedList(this.list);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<FlareEntity> CREATOR = new Parcelable.Creator<FlareEntity>() {
        @Override
        public FlareEntity createFromParcel(Parcel source) {
            FlareEntity flareEntity = new FlareEntity();
            flareEntity.name = source.readString();
            flareEntity.path = source.readString();
            flareEntity.color = source.readString();
            flareEntity.isPaid = source.readByte() != 0;
            flareEntity.list = source.createTypedArrayList(FlareBean.CREATOR);
            flareEntity.isChecked = source.readByte() != 0;
            return flareEntity;
        }

        @Override
        public FlareEntity[] newArray(int size) {
            return new FlareEntity[size];
        }
    };
}
