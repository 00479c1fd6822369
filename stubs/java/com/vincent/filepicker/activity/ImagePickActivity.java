// Stand-in for the vincent file picker's ImagePickActivity (com.vincent.filepicker:MultiTypeFilePicker,
// not served): picks pictures; returns them under "ResultPickImage". See BasePickActivity.
package com.vincent.filepicker.activity;

import android.media.ExifInterface;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.io.IOException;

public class ImagePickActivity extends BasePickActivity<ImageFile> {
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic"};

    @Override
    String resultKey() {
        return "ResultPickImage";
    }

    @Override
    boolean accepts(String lowerCaseName) {
        for (String extension : EXTENSIONS) {
            if (lowerCaseName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    ImageFile newEntity(File file) {
        ImageFile image = new ImageFile();
        image.setOrientation(rotation(file));
        return image;
    }

    /** The rotation in degrees the camera wrote into the picture's EXIF data, else 0. */
    private static int rotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException unreadable) {
            return 0;
        }
    }

    @Override
    String cameraAction() {
        return MediaStore.ACTION_IMAGE_CAPTURE;
    }

    @Override
    String cameraFileName(String stamp) {
        return "IMG_" + stamp + ".jpg";
    }
}
