/*
 * Glide bitmap target for a fullscreen gallery photo. It switches the progress bar and the
 * placeholder through the load: the spinner shows on start, the placeholder shows on failure, and
 * both hide on success. A delivered bitmap is passed to the adapter's saveImage, keyed by the
 * attachment of the photo at the captured position.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class GalleryImageTarget extends SimpleTarget<Bitmap> {
    final ImageView imageView, placeholder;
    final ProgressBar progressBar;
    final int position;
    final GalleryFullscreenAdapter adapter;

    GalleryImageTarget(GalleryFullscreenAdapter adapter, int width, int height,
                       ImageView imageView, ImageView placeholder, ProgressBar progressBar, int position) {
        super(width, height);
        this.adapter = adapter;
        this.imageView = imageView;
        this.placeholder = placeholder;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        progressBar.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStarted(Drawable placeholderDrawable) {
        progressBar.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.GONE);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The position is fixed when the target is built, so photos must still have an entry at
        // that index when the load finishes.
        adapter.saveImage(resource, adapter.photos.get(position).getAttachment());

        try {
            imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
