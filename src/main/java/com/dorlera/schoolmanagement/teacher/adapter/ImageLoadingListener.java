/*
 * Progress callback for a file download. Each progress event hides the given ImageView and shows
 * its ProgressBar, and because it only sets visibility, repeated events leave the same state.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageLoadingListener implements com.downloader.OnProgressListener {

    final ImageView imageView;

    final ChatMessageAdapter chatAdapter;

    final ProgressBar progressBar;

    ImageLoadingListener(ChatMessageAdapter chatAdapter, ImageView imageView, ProgressBar progressBar) {
        this.chatAdapter = chatAdapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(com.downloader.Progress event) {
        this.imageView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

}
