// Part of the Fetch2 stand-in (com.tonyodev.fetch2, not served): the downloader behind Fetch.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

class FetchImpl implements Fetch {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final FetchConfiguration configuration;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Downloads live only in this list, in memory, and are lost when the process ends, unlike
     * Fetch2, which keeps them in its database across restarts.
     */
    private final List<Download> pending = Collections.synchronizedList(new ArrayList<Download>());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean closed;

    FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Fetch enqueue(List<Request> requests, final Func<List<Pair<Request, Error>>> func) {
        checkOpen();
        final List<Pair<Request, Error>> queued = new ArrayList<>();
        for (Request request : requests) {
            final Download download = new Download(request, configuration.namespace);
            pending.add(download);
            queued.add(new Pair<>(request, Error.NONE));
            post(new Event() {
                @Override
                public void to(FetchListener listener) {
                    listener.onAdded(download);
                    listener.onQueued(download, false);
                }
            });
            // Each download starts as soon as the single worker reaches it, with no check of the
            // network, while Fetch2 waits for a network it may use and reports onWaitingNetwork.
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    download(download);
                }
            });
        }
        if (func != null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    func.call(queued);
                }
            });
        }
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        checkOpen();
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        worker.shutdownNow();
        final List<Download> cancelled;
        synchronized (pending) {
            cancelled = new ArrayList<>(pending);
            pending.clear();
        }
        final List<FetchListener> last = new ArrayList<>(listeners);
        listeners.clear();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                for (Download download : cancelled) {
                    for (FetchListener listener : last) {
                        listener.onCancelled(download);
                    }
                }
            }
        });
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Fetch is closed");
        }
    }

    private void download(final Download download) {
        if (closed) {
            return;
        }
        final Block block = new Block(download);
        post(new Event() {
            @Override
            public void to(FetchListener listener) {
                listener.onStarted(download, Collections.singletonList(block), 1);
            }
        });
        Error error = Error.NONE;
        Throwable failure = null;
        HttpURLConnection connection = null;
        File file = new File(download.getFile());
        try {
            connection = (HttpURLConnection) new URL(download.getUrl()).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                error = Error.REQUEST_NOT_SUCCESSFUL;
                failure = new IOException("HTTP " + code + " for " + download.getUrl());
            } else {
                download.setTotal(connection.getContentLengthLong());
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotCreated(dir);
                }
                copy(connection.getInputStream(), file, download, block);
            }
        } catch (FileNotCreated e) {
            error = Error.FILE_NOT_CREATED;
            failure = e;
        } catch (SocketTimeoutException e) {
            error = Error.CONNECTION_TIMED_OUT;
            failure = e;
        } catch (UnknownHostException e) {
            error = Error.UNKNOWN_HOST;
            failure = e;
        } catch (IOException e) {
            error = closed ? Error.FETCH_CLOSED : Error.UNKNOWN;
            failure = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (closed) {
            return;
        }
        pending.remove(download);
        download.setError(error);
        notifyManager(download, true);
        final Error finalError = error;
        final Throwable finalFailure = failure;
        post(new Event() {
            @Override
            public void to(FetchListener listener) {
                if (finalError == Error.NONE) {
                    listener.onCompleted(download);
                } else {
                    listener.onError(download, finalError, finalFailure);
                }
            }
        });
    }

    private void copy(InputStream in, File file, final Download download, final Block block) throws IOException {
        OutputStream out;
        try {
            // The file is always written again from its first byte, while Fetch2 can resume a
            // partly written file with a range request.
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw new FileNotCreated(file);
        }
        long started = System.currentTimeMillis();
        long lastReport = started;
        try {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (closed) {
                    throw new IOException("Fetch closed");
                }
                out.write(buffer, 0, n);
                download.setDownloaded(download.getDownloaded() + n);
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    reportProgress(download, block, now - started);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        reportProgress(download, block, System.currentTimeMillis() - started);
    }

    private void reportProgress(final Download download, final Block block, long elapsedMs) {
        final long done = download.getDownloaded();
        final long perSecond = elapsedMs > 0 ? done * 1000 / elapsedMs : done;
        long total = download.getTotal();
        final long eta = total > 0 && perSecond > 0 ? (total - done) * 1000 / perSecond : -1;
        notifyManager(download, false);
        post(new Event() {
            @Override
            public void to(FetchListener listener) {
                listener.onDownloadBlockUpdated(download, block, 1);
                listener.onProgress(download, eta, perSecond);
            }
        });
    }

    private void notifyManager(final Download download, final boolean done) {
        final DefaultFetchNotificationManager manager = configuration.notificationManager;
        if (manager != null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    manager.postDownloadUpdate(download, done);
                }
            });
        }
    }

    private interface Event {
        void to(FetchListener listener);
    }

    private void post(final Event event) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                for (FetchListener listener : listeners) {
                    event.to(listener);
                }
            }
        });
    }

    private static class FileNotCreated extends IOException {
        FileNotCreated(File file) {
            super("Cannot create " + file);
        }
    }

    /** The whole file as one block. */
    private static class Block implements DownloadBlock {
        private final Download download;

        Block(Download download) {
            this.download = download;
        }

        @Override
        public int getDownloadId() {
            return download.getId();
        }

        @Override
        public int getBlockPosition() {
            return 0;
        }

        @Override
        public long getStartByte() {
            return 0;
        }

        @Override
        public long getEndByte() {
            return download.getTotal();
        }

        @Override
        public long getDownloadedBytes() {
            return download.getDownloaded();
        }
    }
}
