package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

/**
 * Tracks a list of downloads against one shared counter; the final notice depends on that counter
 * reaching the list size.
 */
class MultiDownloadListener implements com.tonyodev.fetch2.m {
    final StudentHwDetailsActivity activity;

    /**
     * One-element array, so the creator and these callbacks share and change the same count.
     */
    final int[] completedCount;

    final List downloads;

    MultiDownloadListener(StudentHwDetailsActivity aActivity, int[] completedCount, List aDownloads) {
        activity = aActivity;
        this.completedCount = completedCount;
        downloads = aDownloads;
    }

    @Override
    public void a(Download aDownload, com.tonyodev.fetch2.e_2 aError, Throwable throwable) {

    }

    @Override
    public void a(Download aDownload, boolean b) {

    }

    @Override
    public void a(Download aDownload) {

    }

    @Override
    public void a(Download aDownload, DownloadBlock aDownloadBlock, int i) {

    }

    @Override
    public void a(Download aDownload, List<? extends DownloadBlock> list, int i) {
        // The notice shows only while the counter is still zero.
        if (completedCount[0] == 0) {
            activity.dialogUtility.a("download started, please wait to complete.");
        }
    }

    @Override
    public void a(Download aDownload, long l, long l1) {

    }

    @Override
    public void b(Download aDownload) {

    }

    @Override
    public void c(Download aDownload) {

    }

    @Override
    public void d(Download aDownload) {

    }

    @Override
    public void e(Download aDownload) {

    }

    @Override
    public void f(Download aDownload) {

    }

    @Override
    public void g(Download aDownload) {

    }

    @Override
    public void h(Download aDownload) {
        // Each call here counts one download.
        completedCount[0]++;
        // With 3 downloads, the third call makes the count 3 and closes C once. An empty list
        // never matches.
        if (completedCount[0] == downloads.size()) {
            activity.dialogUtility.a("download complete.");
            activity.C.close();
        }
    }
}
