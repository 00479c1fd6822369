/*
 * Tracks a batch of downloads on the student homework screen. It tells the user when downloading
 * starts and, once completions reach the list size, reports completion and closes the downloader.
 * The count lives in a one-element array shared with the caller, so updates made in these
 * callbacks are visible outside. Every other download event is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

class MultiDownloadListener implements com.tonyodev.fetch2.FetchListener {
    final StudentHwDetailsActivity activity;

    /**
     * Single-slot array holding the number of completed downloads. Counting begins from whatever
     * value the caller stored.
     */
    final int[] completedCount;

    final List downloads;

    MultiDownloadListener(StudentHwDetailsActivity aActivity, int[] completedCount, List aDownloads) {
        activity = aActivity;
        this.completedCount = completedCount;
        downloads = aDownloads;
    }

    @Override
    public void onError(Download aDownload, com.tonyodev.fetch2.Error aError, Throwable throwable) {

    }

    @Override
    public void onQueued(Download aDownload, boolean waitingOnNetwork) {

    }

    @Override
    public void onAdded(Download aDownload) {

    }

    @Override
    public void onDownloadBlockUpdated(Download aDownload, DownloadBlock aDownloadBlock, int totalBlocks) {

    }

    @Override
    public void onStarted(Download aDownload, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
        // Every start seen before the first completion shows the wait message, so downloads that
        // start in parallel can show it more than once.
        if (completedCount[0] == 0) {
            activity.dialogUtility.showMessage("download started, please wait to complete.");
        }
    }

    @Override
    public void onProgress(Download aDownload, long etaInMilliSeconds, long downloadedBytesPerSecond) {

    }

    @Override
    public void onWaitingNetwork(Download aDownload) {

    }

    @Override
    public void onPaused(Download aDownload) {

    }

    @Override
    public void onResumed(Download aDownload) {

    }

    @Override
    public void onCancelled(Download aDownload) {

    }

    @Override
    public void onRemoved(Download aDownload) {

    }

    @Override
    public void onDeleted(Download aDownload) {

    }

    @Override
    public void onCompleted(Download aDownload) {
        completedCount[0]++;
        // With 3 downloads, the third call makes the count 3 and closes the downloader once. An empty list
        // never matches.
        if (completedCount[0] == downloads.size()) {
            activity.dialogUtility.showMessage("download complete.");
            activity.downloader.close();
        }
    }
}
