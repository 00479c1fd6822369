// Stand-in for the vincent file picker's ImageFile (com.vincent.filepicker:MultiTypeFilePicker, not
// served): a picture and its rotation in degrees; read back from a Parcel by the project's ImageFileCreator.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

public class ImageFile extends BaseFile {
    private int orientation;

    public static final Creator<ImageFile> CREATOR = new ImageFileCreator();

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(orientation);
    }
}
