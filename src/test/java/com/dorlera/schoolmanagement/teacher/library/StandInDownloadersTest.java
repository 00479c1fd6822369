package com.dorlera.schoolmanagement.teacher.library;

import android.os.Environment;
import android.os.Looper;

import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The downloader stand-ins fetch files from a server on this machine into the named files.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInDownloadersTest {
    private static final byte[] PICTURE = "not really a picture, but 39 bytes!!!!".getBytes(StandardCharsets.US_ASCII);

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean known = exchange.getRequestURI().getPath().endsWith("/logo.png");
                exchange.sendResponseHeaders(known ? 200 : 404, known ? PICTURE.length : -1);
                OutputStream body = exchange.getResponseBody();
                if (known) {
                    body.write(PICTURE);
                }
                body.close();
            }
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aLinkImageIsSavedUnderTheTeacherFolder() throws IOException {
        // MyLinkAdapter hands each link's image to AppUtils.downloadFile
        AppUtils.downloadFile(RuntimeEnvironment.getApplication(), base + "logo.png", "logo.png", "/Teacher/Gallery");

        File saved = new File(Environment.getExternalStorageDirectory(), "Teacher/Gallery/logo.png");
        waitFor(saved);
        assertArrayEquals(PICTURE, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aMissingFileIsReportedAndLeavesNothingBehind() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing");
        final Error[] failure = new Error[1];
        PRDownloader.download(base + "gone.pdf", dir.getAbsolutePath(), "gone.pdf").build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
            }

            @Override
            public void onError(Error error) {
                failure[0] = error;
            }
        });
        long until = System.currentTimeMillis() + 10000;
        while (failure[0] == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(failure[0]);
        assertTrue(failure[0].isServerError());
        assertFalse(new File(dir, "gone.pdf").exists());
        assertFalse(new File(dir, "gone.pdf.temp").exists());
    }

    @Test
    public void fetchDownloadsEveryRequestAndReportsEachCompletion() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework");
        Fetch fetch = Fetch.Impl.getInstance(new FetchConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        final int[] completed = {0};
        final int[] failed = {0};
        fetch.addListener(new CountingListener(completed, failed));
        List<Request> requests = Arrays.asList(new Request(base + "logo.png", new File(dir, "a.png").getAbsolutePath()),
                new Request(base + "missing.png", new File(dir, "b.png").getAbsolutePath()));
        fetch.enqueue(requests, null);

        long until = System.currentTimeMillis() + 10000;
        while (completed[0] + failed[0] < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        fetch.close();
        assertEquals(1, completed[0]);
        assertEquals(1, failed[0]);
        assertArrayEquals(PICTURE, Files.readAllBytes(new File(dir, "a.png").toPath()));
    }

    private static void waitFor(File file) {
        long until = System.currentTimeMillis() + 10000;
        while (file.length() < PICTURE.length && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Counts completed and failed downloads. */
    private static class CountingListener implements FetchListener {
        private final int[] completed;
        private final int[] failed;

        CountingListener(int[] completed, int[] failed) {
            this.completed = completed;
            this.failed = failed;
        }

        @Override
        public void onCompleted(Download download) {
            completed[0]++;
        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            failed[0]++;
        }

        @Override
        public void onAdded(Download download) {
        }

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {
        }

        @Override
        public void onWaitingNetwork(Download download) {
        }

        @Override
        public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
        }

        @Override
        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        }

        @Override
        public void onPaused(Download download) {
        }

        @Override
        public void onResumed(Download download) {
        }

        @Override
        public void onCancelled(Download download) {
        }

        @Override
        public void onRemoved(Download download) {
        }

        @Override
        public void onDeleted(Download download) {
        }
    }
}
