// Stand-in for the vincent file picker's NormalFile (com.vincent.filepicker:MultiTypeFilePicker, not
// served): any other file and its MIME type; read back from a Parcel by the project's NormalFileCreator.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

public class NormalFile extends BaseFile {
    private String mimeType;

    public static final Creator<NormalFile> CREATOR = new NormalFileCreator();

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mimeType);
    }
}
