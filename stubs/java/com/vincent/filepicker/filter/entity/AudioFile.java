// Stand-in for the vincent file picker's AudioFile (com.vincent.filepicker:MultiTypeFilePicker, not
// served): a sound file and its length in ms; read back from a Parcel by the project's AudioFileCreator.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

public class AudioFile extends BaseFile {
    private long duration;

    public static final Creator<AudioFile> CREATOR = new AudioFileCreator();

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
    }
}
