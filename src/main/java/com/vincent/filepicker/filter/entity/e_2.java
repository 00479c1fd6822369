package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NormalFile using the same eight leading reads as the other creators, then a trailing
 * string. The writer must match this order and these types exactly.
 */
final class e_2 implements Parcelable.Creator<com.vincent.filepicker.filter.entity.NormalFile> {
    @Override
    public com.vincent.filepicker.filter.entity.NormalFile createFromParcel(Parcel in) {
        com.vincent.filepicker.filter.entity.NormalFile normalFile = new com.vincent.filepicker.filter.entity.NormalFile();
        normalFile.b(in.readLong());
        normalFile.c(in.readString());
        normalFile.d(in.readString());
        normalFile.c(in.readLong());
        normalFile.a(in.readString());
        normalFile.b(in.readString());
        normalFile.a(in.readLong());
        // Any nonzero byte reads as true.
        normalFile.a(in.readByte() != 0);
        normalFile.e(in.readString());
        return normalFile;
    }

    @Override
    public com.vincent.filepicker.filter.entity.NormalFile[] newArray(int size) {
        return new com.vincent.filepicker.filter.entity.NormalFile[size];
    }
}
