// Part of the stand-in for the vincent file picker (com.vincent.filepicker:MultiTypeFilePicker, not
// served): the playing time of a sound or video file.
package com.vincent.filepicker.activity;

import android.media.MediaMetadataRetriever;

final class MediaDuration {
    private MediaDuration() {
    }

    /** In ms; 0 when the file's length cannot be read. */
    static long of(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException unreadable) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }
}
