/*
 * Rebuilds an ImageFile from a Parcel by reading, in fixed order, id, name, path, size, bucket id,
 * bucket name, date, a selected byte and then an int orientation. The writer must write the same
 * types in the same order, or every later read is shifted.
 */
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageFileCreator implements Parcelable.Creator<com.vincent.filepicker.filter.entity.ImageFile> {
    @Override
    public com.vincent.filepicker.filter.entity.ImageFile createFromParcel(Parcel in) {
        com.vincent.filepicker.filter.entity.ImageFile imageFile = new com.vincent.filepicker.filter.entity.ImageFile();
        imageFile.setId(in.readLong());
        imageFile.setName(in.readString());
        imageFile.setPath(in.readString());
        imageFile.setSize(in.readLong());
        imageFile.setBucketId(in.readString());
        imageFile.setBucketName(in.readString());
        imageFile.setDate(in.readLong());
        // Any nonzero byte counts as selected.
        imageFile.setSelected(in.readByte() != 0);
        imageFile.setOrientation(in.readInt());
        return imageFile;
    }

    @Override
    public com.vincent.filepicker.filter.entity.ImageFile[] newArray(int size) {
        return new com.vincent.filepicker.filter.entity.ImageFile[size];
    }
}
