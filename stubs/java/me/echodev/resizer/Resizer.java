// Stand-in for Resizer (me.echodev.resizer, com.github.hkk595:Resizer, not served): scales an image
// file so that its longer side is at most the target length, and writes it again in the given
// format and quality into the output folder.
package me.echodev.resizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class Resizer {
    private int targetLength = 1080;
    private int quality = 80;
    private String outputFormat = "JPEG";
    private String outputFilename;
    private String outputDirPath;
    private File sourceImage;

    public Resizer(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        outputDirPath = dir.getAbsolutePath();
    }

    public Resizer setTargetLength(int targetLength) {
        if (targetLength <= 0) {
            throw new IllegalArgumentException("targetLength must be > 0");
        }
        this.targetLength = targetLength;
        return this;
    }

    public Resizer setQuality(int quality) {
        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }
        this.quality = quality;
        return this;
    }

    /** "JPEG", "PNG" or "WEBP" (any case). */
    public Resizer setOutputFormat(String outputFormat) {
        Bitmap.CompressFormat.valueOf(outputFormat.toUpperCase(Locale.US));
        this.outputFormat = outputFormat.toUpperCase(Locale.US);
        return this;
    }

    /** The output name without extension; the extension follows the format. */
    public Resizer setOutputFilename(String outputFilename) {
        this.outputFilename = outputFilename;
        return this;
    }

    public Resizer setOutputDirPath(String outputDirPath) {
        this.outputDirPath = outputDirPath;
        return this;
    }

    public Resizer setSourceImage(File sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public File getResizedFile() throws IOException {
        if (sourceImage == null || !sourceImage.isFile()) {
            throw new IOException("No source image: " + sourceImage);
        }
        // The picture is decoded and scaled as stored, without turning it by its EXIF orientation,
        // unlike the library, which rotates the scaled image to match that tag.
        Bitmap source = BitmapFactory.decodeFile(sourceImage.getAbsolutePath());
        if (source == null) {
            throw new IOException("Not a readable image: " + sourceImage);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int longer = Math.max(width, height);
        Bitmap scaled = source;
        if (longer > targetLength) {
            float factor = targetLength / (float) longer;
            scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width * factor)),
                    Math.max(1, Math.round(height * factor)), true);
        }
        String name = outputFilename;
        if (name == null || name.isEmpty()) {
            name = sourceImage.getName();
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        File dir = new File(outputDirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make folder " + dir);
        }
        String extension = "JPEG".equals(outputFormat) ? "jpg" : outputFormat.toLowerCase(Locale.US);
        File output = new File(dir, name + "." + extension);
        OutputStream out = new FileOutputStream(output);
        try {
            if (!scaled.compress(Bitmap.CompressFormat.valueOf(outputFormat), quality, out)) {
                throw new IOException("Could not write " + output);
            }
        } finally {
            out.close();
            if (scaled != source) {
                scaled.recycle();
            }
            source.recycle();
        }
        return output;
    }
}
