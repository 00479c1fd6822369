// Stand-in for Fetch2's DefaultFetchNotificationManager (com.tonyodev.fetch2, not served): shows a
// notification per download with its progress, and whether it finished or failed. A subclass names
// the Fetch of a namespace; while that Fetch is missing or closed its downloads show nothing.
package com.tonyodev.fetch2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;

public abstract class DefaultFetchNotificationManager {
    private static final String CHANNEL_ID = "fetch_downloads";

    private final Context context;
    private final NotificationManager notificationManager;

    public DefaultFetchNotificationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public abstract Fetch getFetchInstanceForNamespace(String namespace);

    void postDownloadUpdate(Download download, boolean done) {
        if (notificationManager == null) {
            return;
        }
        Fetch fetch = getFetchInstanceForNamespace(download.getNamespace());
        if (fetch == null || fetch.isClosed()) {
            notificationManager.cancel(download.getId());
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // Notifications here carry only an icon, the file name, progress and a status text, while
        // Fetch2's manager also adds buttons to pause, resume, retry or cancel the download.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(new File(download.getFile()).getName())
                .setOnlyAlertOnce(true);
        if (!done) {
            int progress = download.getProgress();
            builder.setProgress(100, Math.max(progress, 0), progress < 0).setOngoing(true);
        } else if (download.getError() == Error.NONE) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("Download complete");
        } else {
            builder.setSmallIcon(android.R.drawable.stat_notify_error).setContentText("Download failed");
        }
        notificationManager.notify(download.getId(), builder.build());
    }
}
