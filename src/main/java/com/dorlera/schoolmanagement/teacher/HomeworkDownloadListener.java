/*
 * Tracks a batch of file downloads for a homework. A counter held in a one-element array, so it
 * can change although the field is final, counts completions; when it reaches the batch size the
 * loader hides, the download client closes and a folder screen opens on the target directory. Only
 * the start, error and completion callbacks do anything.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.ui.FolderDirActivity_;

import java.io.File;
import java.util.List;

class HomeworkDownloadListener implements FetchListener {
    final HomeworkDetailActivity activity;
    final int[] pageCounter;
    final List downloads;
    final File targetFile;

    HomeworkDownloadListener(HomeworkDetailActivity activity, int[] pageCounter, List downloads, File targetFile) {
        this.activity = activity;
        this.pageCounter = pageCounter;
        this.downloads = downloads;
        this.targetFile = targetFile;
    }

    public void onAdded(Download download) {

    }

    public void onProgress(Download download, long etaMillis, long bytesPerSecond) {

    }

    public void onStarted(Download download, List<? extends DownloadBlock> blocks, int totalBlocks) {
        // onStarted fires for each download, so every start before the first completion shows the
        // loader and the notice again.
        if(pageCounter[0] == 0) {
            activity.loader.setVisibility(View.VISIBLE);
            activity.dialogUtility.showMessage("download started, please wait to complete.");
        }
    }

    public void onDownloadBlockUpdated(Download download, DownloadBlock block, int totalBlocks) {

    }

    public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
        // Errors are only logged and do not advance pageCounter, so completion below runs only if
        // every download reaches onCompleted.
        AppLogger.logDebug("download_fetch_error", "" + error.getValue());
    }

    public void onQueued(Download download, boolean waitingOnNetwork) {

    }

    public void onWaitingNetwork(Download download) {

    }

    public void onPaused(Download download) {

    }

    public void onResumed(Download download) {

    }

    public void onCancelled(Download download) {

    }

    public void onRemoved(Download download) {

    }

    public void onDeleted(Download download) {

    }

    public void onCompleted(Download download) {
        pageCounter[0]+=1;
        // Example: with 3 downloads the third onCompleted makes the counter 3, equal to
        // downloads.size(), and the finishing steps run.
        if(pageCounter[0] == downloads.size()) {
            activity.loader.setVisibility(View.GONE);
            Toast.makeText(activity.context, "download complete.", Toast.LENGTH_SHORT).show();
            activity.fetch.close();
            Intent folderDir=new Intent(activity, FolderDirActivity_.class);
            // The folder path reaches FolderDirActivity_ as the "folder" extra, built from
            // targetFile's absolute form.
            folderDir.putExtra("folder",""+targetFile.getAbsoluteFile());
            activity.startActivity(folderDir);
        }
    }
}
