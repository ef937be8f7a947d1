/*
 * A wallpaper set describing a folder path, a picture count, a name, a volume and a description
 * string, plus a flag for the "more" tile. It is Parcelable so it can be passed through a Bundle.
 * The parcel layout is path, count, the three strings and then the flag byte, and CREATOR reads
 * the fields back one by one in that order.
 */
package com.camera.photofilters.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper set: pictures 1..pictureNum under path. isMore marks the "more" tile and is not
 * part of the config.
 */
public class WallpaperBean implements Parcelable {

    private String path;
    private int pictureNum;
    private String name;
    private String volume;
    private String depict;
    /**
     * Still written to the parcel, so a rebuilt copy keeps whether it is the "more" tile.
     */
    private boolean isMore;

    public String getPath() {
        return path;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public String getName() {
        return name;
    }

    public String getVolume() {
        return volume;
    }

    public String getDepict() {
        return depict;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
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
        dest.writeString(this.path);
        // Written as an int, so the reader must call readInt at this same position. Reading a
        // string here instead would misalign every later field.
        dest.writeInt(this.pictureNum);
        dest.writeString(this.name);
        dest.writeString(this.volume);
        dest.writeString(this.depict);
        dest.writeByte(this.isMore ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<WallpaperBean> CREATOR = new Parcelable.Creator<WallpaperBean>() {
        @Override
        public WallpaperBean createFromParcel(Parcel source) {
            WallpaperBean wallpaperBean = new WallpaperBean();
            wallpaperBean.path = source.readString();
            wallpaperBean.pictureNum = source.readInt();
            wallpaperBean.name = source.readString();
            wallpaperBean.volume = source.readString();
            wallpaperBean.depict = source.readString();
            // Any nonzero byte reads as true, matching the 1 or 0 that was written.
            wallpaperBean.isMore = source.readByte() != 0;
            return wallpaperBean;
        }

        @Override
        public WallpaperBean[] newArray(int size) {
            return new WallpaperBean[size];
        }
    };
}
