/*
 * Rebuilds a NormalFile from a Parcel by reading, in fixed order, id, name, path, size, bucket id,
 * bucket name, date, a selected byte and then the mime type string. The writer must write the same
 * types in the same order, or every later read is shifted.
 */
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NormalFileCreator implements Parcelable.Creator<com.vincent.filepicker.filter.entity.NormalFile> {
    @Override
    public com.vincent.filepicker.filter.entity.NormalFile createFromParcel(Parcel in) {
        com.vincent.filepicker.filter.entity.NormalFile normalFile = new com.vincent.filepicker.filter.entity.NormalFile();
        normalFile.setId(in.readLong());
        normalFile.setName(in.readString());
        normalFile.setPath(in.readString());
        normalFile.setSize(in.readLong());
        normalFile.setBucketId(in.readString());
        normalFile.setBucketName(in.readString());
        normalFile.setDate(in.readLong());
        // Any nonzero byte counts as selected.
        normalFile.setSelected(in.readByte() != 0);
        normalFile.setMimeType(in.readString());
        return normalFile;
    }

    @Override
    public com.vincent.filepicker.filter.entity.NormalFile[] newArray(int size) {
        return new com.vincent.filepicker.filter.entity.NormalFile[size];
    }
}
