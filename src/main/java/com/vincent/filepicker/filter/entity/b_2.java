package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads BaseFile fields a to h in order, two strings after each of the first two longs, so the
 * writer must write them in exactly this order.
 */
final class b_2 implements Parcelable.Creator<com.vincent.filepicker.filter.entity.BaseFile> {
    @Override
    public com.vincent.filepicker.filter.entity.BaseFile createFromParcel(Parcel in) {
        com.vincent.filepicker.filter.entity.BaseFile baseFile = new com.vincent.filepicker.filter.entity.BaseFile();
        baseFile.a = in.readLong();
        baseFile.b = in.readString();
        baseFile.c = in.readString();
        baseFile.d = in.readLong();
        baseFile.e = in.readString();
        baseFile.f = in.readString();
        baseFile.g = in.readLong();
        // Any nonzero byte reads as true.
        baseFile.h = in.readByte() != 0;
        return baseFile;
    }

    @Override
    public com.vincent.filepicker.filter.entity.BaseFile[] newArray(int size) {
        return new com.vincent.filepicker.filter.entity.BaseFile[size];
    }
}
