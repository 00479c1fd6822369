/*
 * Static logging facade keyed by a tag and a message: only logError writes through to
 * android.util.Log, and the shorter aliases log, debug, info and logEvent forward to logDebug or
 * logInfo.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.util.Log;

// Only errors reach the log; the other levels are silent.
public class AppLogger {
    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    /**
     * Like debug below, this goes to logDebug, so neither call produces output.
     */
    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void info(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logEvent(String tag, String message) {
        logInfo(tag, message);
    }
}
