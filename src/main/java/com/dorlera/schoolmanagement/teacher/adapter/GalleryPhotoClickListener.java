/*
 * Handles a tap on a gallery photo. It marks the photo's gallery as read in the database, then
 * asks the adapter to load the image. The adapter's lastGalleryId, shared by all listeners, skips
 * repeat updates: taps on photos with gallery ids 7, 7 and 9 write twice, once for 7 and once for
 * 9. A gallery id of 0 is never written.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TouchImageView;

class GalleryPhotoClickListener implements View.OnClickListener {
    final ImageView thumbnail;
    final TouchImageView imageView;
    final ProgressBar progressBar;
    final int position;

    final GalleryFullscreenAdapter adapter;

    GalleryPhotoClickListener(GalleryFullscreenAdapter adapter, int position, TouchImageView imageView, ImageView thumbnail, ProgressBar progressBar) {
        this.imageView = imageView;
        this.thumbnail = thumbnail;
        this.progressBar = progressBar;
        this.position = position;
        this.adapter = adapter;
    }

    public void onClick(View view) {
        try {
            if (adapter.photos.get(position).getGalleryId() != 0) {
                if (adapter.lastGalleryId != adapter.photos.get(position).getGalleryId()) {
                    adapter.lastGalleryId = adapter.photos.get(position).getGalleryId();
                    adapter.dbHelper.updateReadStatus(adapter.photos.get(position).getGalleryId() + "", "GalleryPhoto", "GalleryId", 1);
                    AppLogger.logDebug("update", "update : " + adapter.lastGalleryId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.loadImage(position, imageView, thumbnail, progressBar);
    }
}
