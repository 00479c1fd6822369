/*
 * A Glide target of size x by y that updates one AttachmentSliderAdapter page. It shows the
 * progress bar while loading and shows the error icon on failure. On success it reveals the image,
 * saves the bitmap through the adapter under the attachment's name and displays it.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ThumbnailTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final AttachmentSliderAdapter owner;
    final ImageView imageView;
    final ImageView errorView;
    final ProgressBar progressBar;
    final int position;

    ThumbnailTarget(AttachmentSliderAdapter owner, int x, int y, ImageView imageView, ImageView errorView, ProgressBar progressBar, int position) {
        super(x, y);
        this.owner = owner;
        this.imageView = imageView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        imageView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // position was captured when the target was built, but owner.attachments is read only when
        // the bitmap arrives, so the list must still hold that index then.
        owner.saveThumbnail(bitmap, owner.attachments.get(position).getAttachmentName());
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }
}
