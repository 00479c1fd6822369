/*
 * Receives the result of a file download started for ChatMessageAdapter. On completion it hides
 * the progress bar, and for an mp4 file it builds a small video thumbnail and saves it through the
 * adapter. On error it shows the image view again, hides the progress bar and logs the error.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

class DownloadCallback implements com.downloader.OnDownloadListener {
    final ChatMessageAdapter owner;
    final ProgressBar progressBar;
    final File directory;
    final String fileName;
    final String url;
    final ImageView imageView;

    DownloadCallback(ChatMessageAdapter owner, ProgressBar progressBar, File directory, String fileName, String url, ImageView imageView) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.directory = directory;
        this.fileName = fileName;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onDownloadComplete() {
        progressBar.setVisibility(View.GONE);
        Bitmap videoThumbnail = null;
        File file = new File(directory, fileName);
        // The lowercase check lets "CLIP.MP4" match. No dot is required, so a name merely ending
        // in "mp4" also matches.
        if (file.exists() && fileName.toLowerCase().endsWith("mp4")) {
            videoThumbnail = ThumbnailUtils.createVideoThumbnail(String.valueOf(file), MediaStore.Video.Thumbnails.MICRO_KIND);
            // For a URL ending in "/clip.mp4" the thumbnail name is "clip.jpg". The replace is
            // case-sensitive, so "clip.MP4" keeps its name unchanged.
            String thumbnailFileName = url.substring(url.lastIndexOf("/") + 1);
            owner.saveThumbnail(videoThumbnail, thumbnailFileName.replace(".mp4", ".jpg"));
        }
    }

    @Override
    public void onError(com.downloader.Error throwable) {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        Log.e("file_download_error", "" + throwable);
    }
}
