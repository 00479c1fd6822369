// Stand-in for PRDownloader's DownloadRequest (com.mindorks.android:prdownloader, not served):
// fetches the URL with HttpURLConnection into "<dirPath>/<fileName>" (through a ".temp" file that
// is renamed when complete) and calls the listeners on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String url;
    private final String dirPath;
    private final String fileName;
    /**
     * Ids here come from a counter, so two requests for the same URL and file get different ids;
     * in the PRDownloader library the id is derived from the URL, folder and file name, so the
     * same download keeps the same id.
     */
    private final int downloadId = NEXT_ID.getAndIncrement();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        PRDownloader.executor().execute(new Runnable() {
            @Override
            public void run() {
                final Error error = download();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (error == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(error);
                        }
                    }
                });
            }
        });
        return downloadId;
    }

    private Error download() {
        HttpURLConnection connection = null;
        File target = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".temp");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return new Error(true, false, code, connection.getResponseMessage());
            }
            long total = connection.getContentLengthLong();
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return new Error(false, true, 0, "Cannot make folder " + dir);
            }
            long written = 0;
            long lastReport = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress(written, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            reportProgress(written, total);
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                return new Error(false, true, 0, "Cannot write " + target);
            }
            return null;
        } catch (IOException e) {
            temp.delete();
            return new Error(false, true, 0, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportProgress(long current, long total) {
        final OnProgressListener listener = onProgressListener;
        if (listener == null) {
            return;
        }
        final Progress progress = new Progress(current, total);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }
}
