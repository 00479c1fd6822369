/*
 * Tracks a batch of downloads for HwStudentListActivity. progress[0] is a counter shared with the
 * caller and is raised by one on each completion or error. When it equals the size of downloads,
 * the loading view is hidden and fetch is closed. For example, with three downloads, two
 * completions and one error bring the counter to 3 and run that closing branch. Only the
 * completion path shows a finish message.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

class DownloadProgressListener
    implements com.tonyodev.fetch2.FetchListener
{

    final HwStudentListActivity activity;
    /**
     * A one-element array, so the count is shared with the code that created the listener and can
     * be updated from its callbacks.
     */
    final int progress[];
    final List downloads;

    DownloadProgressListener(HwStudentListActivity activity, int counter[], List list)
    {
        this.activity = activity;
        progress = counter;
        downloads = list;
    }

    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks)
    {
        // The counter is still zero until a download finishes, so the loading view and start
        // message appear on starts before the first finish, possibly once per download.
        if (progress[0] == 0)
        {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.dialogUtility.showMessage("download started, please wait to complete.");
        }
    }

    @Override
    public void onCompleted(Download download)
    {
        progress[0] = 1 + progress[0];
        // Equality rather than greater-or-equal means the closing branch runs once, when the last
        // expected download finishes.
        if (progress[0] == downloads.size())
        {
            activity.loadingView.setVisibility(View.GONE);
            activity.dialogUtility.showMessage("download complete.");
            activity.fetch.close();
        }
    }

    /**
     * Apart from onError, which counts a failed download as finished, the remaining overrides
     * do nothing.
     */
    @Override
    public void onAdded(Download download)
    {
    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond)
    {
    }

    @Override
    public void onError(Download download, com.tonyodev.fetch2.Error e, Throwable throwable)
    {
        // A failed download counts as finished, so the batch can still reach downloads.size() and
        // release fetch, though without the completion message.
        progress[0] = 1 + progress[0];
        if (progress[0] == downloads.size())
        {
            activity.loadingView.setVisibility(View.GONE);
            activity.fetch.close();
        }
    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks)
    {
    }

    @Override
    public void onQueued(Download download, boolean waitingOnNetwork)
    {
    }

    @Override
    public void onWaitingNetwork(Download download)
    {
    }

    @Override
    public void onPaused(Download download)
    {
    }

    @Override
    public void onResumed(Download download)
    {
    }

    @Override
    public void onCancelled(Download download)
    {
    }

    @Override
    public void onRemoved(Download download)
    {
    }

    @Override
    public void onDeleted(Download download)
    {
    }
}
