/*
 * Fetch listener that tracks a batch of homework attachment downloads and finalizes the edit
 * screen when the whole batch has ended. Completions and errors both bump a shared counter. When
 * the counter reaches the number of requested files, it hides the loader and rebuilds
 * attachmentPaths from attachmentNames under directory. It then binds those paths to the grid and
 * closes the downloader. The first start shows the loader and a wait message.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

import java.io.File;
import java.util.List;

class EditHomeworkDownloadListener
	implements FetchListener
{
	final EditHomeworkActivity activity;
	/**
	 * Only counts[0] is used, as a counter that the caller shares by passing the same array, and
	 * it persists across callbacks.
	 */
	final int[] counts;
	final List files;
	final File directory;

	EditHomeworkDownloadListener(EditHomeworkActivity activity, int[] counts, List files, File directory) {
		this.activity = activity;
		this.counts = counts;
		this.files = files;
		this.directory = directory;
	}

	@Override
	public void onDeleted(Download download) {
	}

	@Override
	public void onCompleted(Download download) {
		// For example, with 3 files the counter goes 1, 2, 3, and only at 3 does the block below
		// run.
		counts[0]++;
		if (counts[0] == files.size()) {
			activity.loader.setVisibility(View.GONE);
			activity.dialogUtility.showMessage("download complete.");
			activity.attachmentPaths.clear();
			// Paths are built from attachmentNames joined to the download directory, not from the
			// Download objects, so the list follows the names array's order and length.
			for (int i = 0; i < activity.attachmentNames.length; i++) {
				File sdcard = new File(directory, activity.attachmentNames[i]);
				activity.attachmentPaths.add(sdcard.getAbsolutePath());
			}
			// With no names, the grid adapter and attachmentsLoaded are left unchanged.
			if (activity.attachmentPaths.size() > 0) {
				activity.attachmentsLoaded = true;
				activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, activity.attachmentPaths));
			}
			// Closing the downloader here ends the batch, so it happens only after the last file
			// is accounted for.
			activity.fileDownloader.close();
		}
	}

	@Override
	public void onRemoved(Download download) {
	}

	@Override
	public void onError(Download download, com.tonyodev.fetch2.Error reason, Throwable throwable) {
		// An error is counted as a completion, so a failed file still moves the counter toward
		// files.size() and the batch can finish.
		onCompleted(download);
	}

	@Override
	public void onCancelled(Download download) {
	}

	@Override
	public void onAdded(Download download) {
	}

	@Override
	public void onWaitingNetwork(Download download) {
	}

	@Override
	public void onPaused(Download download) {
	}

	@Override
	public void onResumed(Download download) {
	}

	@Override
	public void onQueued(Download download, boolean waitingOnNetwork) {
	}

	@Override
	public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
		// The loader and message are shown only while no download has yet completed or failed.
		if (counts[0] == 0) {
			activity.loader.setVisibility(View.VISIBLE);
			activity.dialogUtility.showMessage("download started, please wait to complete.");
		}
	}

	@Override
	public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
	}

	@Override
	public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
	}
}
