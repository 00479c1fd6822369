package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a VideoFile using the common eight reads, then a long and a string. The writer must
 * match this order and these types exactly, or later values shift.
 */
final class f_2 implements Parcelable.Creator<com.vincent.filepicker.filter.entity.VideoFile> {
    @Override
    public com.vincent.filepicker.filter.entity.VideoFile createFromParcel(Parcel in) {
        com.vincent.filepicker.filter.entity.VideoFile videoFile = new com.vincent.filepicker.filter.entity.VideoFile();
        videoFile.b(in.readLong());
        videoFile.c(in.readString());
        videoFile.d(in.readString());
        videoFile.c(in.readLong());
        videoFile.a(in.readString());
        videoFile.b(in.readString());
        videoFile.a(in.readLong());
        // Any nonzero byte reads as true.
        videoFile.a(in.readByte() != 0);
        videoFile.d(in.readLong());
        videoFile.e(in.readString());
        return videoFile;
    }

    @Override
    public com.vincent.filepicker.filter.entity.VideoFile[] newArray(int size) {
        return new com.vincent.filepicker.filter.entity.VideoFile[size];
    }
}
