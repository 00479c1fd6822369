/*
 * Glide bitmap target for one attachment page. It switches the image, placeholder and progress
 * views as the load moves on and, on success, asks the adapter to save the bitmap under the
 * attachment's file name before showing it. Width and height go to SimpleTarget as the size Glide
 * loads at.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageLoadTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final AttachmentPagerAdapter owner;
    final ImageView imageView, placeholderView;
    final ProgressBar progressBar;
    final int position;

    ImageLoadTarget(AttachmentPagerAdapter owner, int width, int height,
                    ImageView imageView, ImageView placeholderView,
                    ProgressBar progressBar, int position) {
        super(width, height);
        this.owner = owner;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onResourceReady(Bitmap bitmap,
                                com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        imageView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The bitmap is saved before it is displayed; owner.attachments must still hold position
        // when the load completes.
        owner.saveBitmap(bitmap, owner.attachments
                .get(position).getFileName());

        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(Exception e,
                              Drawable errorDrawable) {
        // On failure the image view's visibility is left unchanged; only the progress bar and
        // placeholder change.
        progressBar.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        progressBar.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
    }
}
