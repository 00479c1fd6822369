// Stand-in for the app's file helper (obfuscated c.e.a.d, origin not identified): tells whether a
// file is there and writes a byte count for people.
package common.file.util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FileChecker {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileChecker() {
    }

    /** True when path names an existing file or folder; false for null or empty paths. */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** 512 -> "512 B", 1536 -> "1.5 KB", 5242880 -> "5 MB" (steps of 1024, at most 2 decimals). */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = 0;
        double value = bytes;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value) + " " + UNITS[unit];
    }
}
