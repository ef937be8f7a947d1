/*
 * Describes one image: path, folder path, name, size, date, orientation, parentNum and
 * isDirectoryChecked. It can be written to a Parcel and can serve as an adapter item.
 * writeToParcel and CREATOR must keep the same field order: an int, three strings, two ints, a
 * long, two ints, then a byte. A field added to one must be added to the other at the same
 * position.
 */
package com.camera.photofilters.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PictureEntity implements Parcelable, MultiItemEntity {

    /**
     * Fields are package-private, so CREATOR and other code in this package set them directly
     * without setters.
     */
    int imageId;
    String path;
    String bucket_path;
    String name;
    int width;
    int height;
    long date;

    int orientation;
    int parentNum;
    boolean isDirectoryChecked;


    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucket_path() {
        return bucket_path;
    }

    public void setBucket_path(String bucket_path) {
        this.bucket_path = bucket_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getParentNum() {
        return parentNum;
    }

    /**
     * Returns this so calls can be chained, as setDirectoryChecked also does.
     */
    public PictureEntity setParentNum(int parentNum) {
        this.parentNum = parentNum;
        return this;
    }

    public boolean isDirectoryChecked() {
        return isDirectoryChecked;
    }

    public PictureEntity setDirectoryChecked(boolean directoryChecked) {
        isDirectoryChecked = directoryChecked;
        return this;
    }


    /**
     * Always 0, so every PictureEntity uses the same adapter view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageId);
        dest.writeString(path);
        dest.writeString(bucket_path);
        dest.writeString(name);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(date);
        dest.writeInt(orientation);
        dest.writeInt(parentNum);
        // The flag is written as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (isDirectoryChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<PictureEntity> CREATOR = new Parcelable.Creator<PictureEntity>() {
        @Override
        public PictureEntity createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor, which exists because the class declares
            // none.
            PictureEntity file = new PictureEntity();
            file.imageId = in.readInt();
            file.path = in.readString();
            file.bucket_path = in.readString();
            file.name = in.readString();
            file.width = in.readInt();
            file.height = in.readInt();
            file.date = in.readLong();
            file.orientation = in.readInt();
            file.parentNum = in.readInt();
            file.isDirectoryChecked=in.readByte() != 0;
            return file;
        }

        @Override
        public PictureEntity[] newArray(int size) {
            // Returns an array of nulls of the given size, as the Creator contract expects.
            return new PictureEntity[size];
        }
    };


}
