package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picture down before it is attached, so that uploads stay under the size caps. Files
 * that are not pictures, and pictures already small enough, keep their path.
 */
public class ImageResizer {
    static final int MAX_SIDE = 1280;
    static final int JPEG_QUALITY = 80;

    Context context;

    public ImageResizer(Context context) {
        this.context = context;
    }

    /**
     * @return the path of a JPEG copy whose longer side is at most MAX_SIDE pixels, or the given
     * path when the file is no picture or needs no scaling.
     */
    public String resizeImage(String path) {
        if (path == null || path.equals("")) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= MAX_SIDE) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            return path;
        }
        float scale = (float) MAX_SIDE / Math.max(sampled.getWidth(), sampled.getHeight());
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(sampled, Math.round(sampled.getWidth() * scale),
                Math.round(sampled.getHeight() * scale), true)
                : sampled;

        File dir = new File(context.getCacheDir(), "resized/"
                + Integer.toHexString(new File(path).getAbsolutePath().hashCode()));
        dir.mkdirs();
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            AppLogger.logError("ImageResizer", e.toString());
            return path;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String compressImage(String path) {
        return resizeImage(path);
    }
}
