/*
 * Reacts to the edit screen's attachment downloads. When a download starts before any has
 * completed, it shows a loader and a message. After the last file completes, it lists the saved
 * files in the attachment grid. A one-element counter array carries the completed count across
 * callbacks. The fetch manager is closed on any error or after the last completion, and the other
 * callbacks do nothing.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

import java.io.File;
import java.util.List;

class EditAssignmentDownloadListener implements FetchListener {
    final EditAssignmentActivity activity;
    /**
     * A one-element array, so completions counted here are held in an object shared with the code
     * that created the listener.
     */
    final int[] counts;
    /**
     * Only the size of this list is read, as the number of completions to wait for.
     */
    final List files;
    /**
     * Folder the files were downloaded to; each attachment path is rebuilt from it.
     */
    final File directory;

    EditAssignmentDownloadListener(EditAssignmentActivity activity, int[] counts, List files, File directory) {
        this.activity = activity;
        this.counts = counts;
        this.files = files;
        this.directory = directory;
    }

    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
        // The loader and message appear only while no download has completed, so a start after the
        // first completion shows nothing.
        if (counts[0] == 0) {
            activity.spinKitLoader.setVisibility(View.VISIBLE);
            activity.dialogUtility.showMessage("download started, please wait to complete.");
        }
    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {

    }

    @Override
    public void onResumed(Download download) {

    }

    @Override
    public void onCancelled(Download download) {

    }

    @Override
    public void onQueued(Download download, boolean waitingOnNetwork) {

    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {
        // Any error ends the wait: the loader is hidden, a retry message is shown and the fetch
        // manager is closed.
        activity.spinKitLoader.setVisibility(View.GONE);
        activity.dialogUtility.showMessage("download failed, please try again.");
        activity.fetchManager.close();
    }

    @Override
    public void onAdded(Download download) {

    }

    @Override
    public void onRemoved(Download download) {

    }

    @Override
    public void onDeleted(Download download) {

    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

    }

    @Override
    public void onWaitingNetwork(Download download) {

    }

    @Override
    public void onPaused(Download download) {

    }

    @Override
    public void onCompleted(Download download) {
        // Each onCompleted call adds one; the block below runs once, when the count equals files.size(),
        // e.g. on the third call for 3 files. With an empty list it never runs.
        counts[0]++;
        // all files downloaded: show them as attachments
        if (counts[0] == files.size()) {
            activity.spinKitLoader.setVisibility(View.GONE);
            activity.dialogUtility.showMessage("download complete.");
            activity.attachmentPaths.clear();

            // Paths come from attachmentNames, not from the Download objects; e.g. directory /x
            // and name a.pdf give /x/a.pdf.
            for (int i = 0; i < activity.attachmentNames.length; i++) {
                File output = new File(directory, activity.attachmentNames[i]);
                activity.attachmentPaths.add(output.getAbsolutePath());
            }
            // If there are no names, the grid keeps its old adapter and attachmentsLoaded is not
            // set.
            if (activity.attachmentPaths.size() > 0) {
                activity.attachmentsLoaded = true;
                activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, activity.attachmentPaths));
            }

            activity.fetchManager.close();
        }
    }
}
