// Stand-in for the vincent file picker's VideoFile (com.vincent.filepicker:MultiTypeFilePicker, not
// served): a video, its length in ms and the path of a thumbnail picture (null when there is
// none); read back from a Parcel by the project's VideoFileCreator.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

public class VideoFile extends BaseFile {
    private long duration;
    private String thumbnail;

    public static final Creator<VideoFile> CREATOR = new VideoFileCreator();

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
        dest.writeString(thumbnail);
    }
}
