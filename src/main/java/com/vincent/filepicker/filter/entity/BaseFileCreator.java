package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the BaseFile values from id to selected in order, two strings after each of the first
 * two longs, so the writer must write them in exactly this order.
 */
final class BaseFileCreator implements Parcelable.Creator<com.vincent.filepicker.filter.entity.BaseFile> {
    @Override
    public com.vincent.filepicker.filter.entity.BaseFile createFromParcel(Parcel in) {
        com.vincent.filepicker.filter.entity.BaseFile baseFile = new com.vincent.filepicker.filter.entity.BaseFile();
        baseFile.setId(in.readLong());
        baseFile.setName(in.readString());
        baseFile.setPath(in.readString());
        baseFile.setSize(in.readLong());
        baseFile.setBucketId(in.readString());
        baseFile.setBucketName(in.readString());
        baseFile.setDate(in.readLong());
        // Any nonzero byte reads as true.
        baseFile.setSelected(in.readByte() != 0);
        return baseFile;
    }

    @Override
    public com.vincent.filepicker.filter.entity.BaseFile[] newArray(int size) {
        return new com.vincent.filepicker.filter.entity.BaseFile[size];
    }
}
