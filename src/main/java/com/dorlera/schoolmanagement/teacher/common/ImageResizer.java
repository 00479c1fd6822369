package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;

public class ImageResizer {
    public ImageResizer(Context context) {
    }
}
