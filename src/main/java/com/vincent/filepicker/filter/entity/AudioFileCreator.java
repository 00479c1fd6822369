/*
 * Rebuilds an AudioFile from a Parcel by reading, in fixed order, id, name, path, size, bucket id,
 * bucket name, date, a selected byte and then duration. The writing side must write the same types
 * in the same order, or every later read gets the wrong value.
 */
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioFileCreator implements Parcelable.Creator<com.vincent.filepicker.filter.entity.AudioFile> {
    @Override
    public com.vincent.filepicker.filter.entity.AudioFile createFromParcel(Parcel in) {
        com.vincent.filepicker.filter.entity.AudioFile audioFile = new com.vincent.filepicker.filter.entity.AudioFile();
        audioFile.setId(in.readLong());
        audioFile.setName(in.readString());
        audioFile.setPath(in.readString());
        audioFile.setSize(in.readLong());
        audioFile.setBucketId(in.readString());
        audioFile.setBucketName(in.readString());
        audioFile.setDate(in.readLong());
        // Any nonzero byte counts as selected.
        audioFile.setSelected(in.readByte() != 0);
        audioFile.setDuration(in.readLong());
        return audioFile;
    }

    @Override
    public com.vincent.filepicker.filter.entity.AudioFile[] newArray(int size) {
        return new com.vincent.filepicker.filter.entity.AudioFile[size];
    }
}
