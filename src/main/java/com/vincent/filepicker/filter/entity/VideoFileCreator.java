/*
 * Rebuilds a VideoFile from a Parcel by reading, in fixed order, id, name, path, size, bucket id,
 * bucket name, date, a selected byte, then a long duration and finally the thumbnail string. The
 * writer must write the same types in the same order, or every later read is shifted.
 */
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoFileCreator implements Parcelable.Creator<com.vincent.filepicker.filter.entity.VideoFile> {
    @Override
    public com.vincent.filepicker.filter.entity.VideoFile createFromParcel(Parcel in) {
        com.vincent.filepicker.filter.entity.VideoFile videoFile = new com.vincent.filepicker.filter.entity.VideoFile();
        videoFile.setId(in.readLong());
        videoFile.setName(in.readString());
        videoFile.setPath(in.readString());
        videoFile.setSize(in.readLong());
        videoFile.setBucketId(in.readString());
        videoFile.setBucketName(in.readString());
        videoFile.setDate(in.readLong());
        // Any nonzero byte counts as selected.
        videoFile.setSelected(in.readByte() != 0);
        videoFile.setDuration(in.readLong());
        videoFile.setThumbnail(in.readString());
        return videoFile;
    }

    @Override
    public com.vincent.filepicker.filter.entity.VideoFile[] newArray(int size) {
        return new com.vincent.filepicker.filter.entity.VideoFile[size];
    }
}
