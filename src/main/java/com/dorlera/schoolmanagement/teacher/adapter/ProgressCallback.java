package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class ProgressCallback implements com.downloader.OnProgressListener {
    final FileOpenClickListener clickListener;

    ProgressCallback(FileOpenClickListener fileOpenClickListener) {
        this.clickListener = fileOpenClickListener;
    }

    /**
     * Each progress update swaps the icon for the progress bar, and repeated calls change nothing
     * further.
     */
    @Override
    public void onProgress(com.downloader.Progress progress) {
        this.clickListener.imageView.setVisibility(View.GONE);
        this.clickListener.progressBar.setVisibility(View.VISIBLE);

    }
}
