/*
 * Download callback used by AppUtils.downloadFile. Completion goes to logDebug, and a failure goes
 * to logError with the library's error text.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

final class ImageDownloadListener implements OnDownloadListener {
    @Override
    public void onDownloadComplete() {
        AppLogger.logDebug("image_download", "complete");
    }

    @Override
    public void onError(Error e) {
        AppLogger.logError("image_download", "error : " + e.toString());
    }
}
