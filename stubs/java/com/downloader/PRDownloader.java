// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served): downloads a URL into
// a file on worker threads and reports progress and the outcome on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PRDownloader {
    private static ExecutorService executor;

    private PRDownloader() {
    }

    /** Makes the worker threads; download() also does this on first use. */
    public static synchronized void initialize(Context context) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** The worker threads downloads run on. */
    public static synchronized ExecutorService executor() {
        initialize(null);
        return executor;
    }

}
