/*
 * Receives the bitmap that AttachmentAdapter.loadImage requests for one row, then hides the
 * download icon, stores the bitmap through the adapter's saveBitmap and shows it. The failure and
 * start callbacks do nothing, so a failed load leaves the row as it was.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ImageDownloadTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final AttachmentAdapter adapter;
    final ImageView downloadIcon;
    final ImageView imageView;
    final int position;

    ImageDownloadTarget(AttachmentAdapter adapter, int width, int height, ImageView downloadIcon, ImageView imageView, int position) {
        super(width, height);

        this.adapter = adapter;
        this.downloadIcon = downloadIcon;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    // Saves the loaded bitmap to local storage and shows it
    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        this.downloadIcon.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        // With a slash in the name, only the tail from the last slash onward is saved, slash
        // included. "docs/a.jpg" becomes "/a.jpg", which saveBitmap joins under its gallery
        // folder.
        if (this.adapter.attachments.get(this.position).getAttachmentName().contains("/")) {
            this.adapter.saveBitmap(resource, this.adapter.attachments.get(this.position).getAttachmentName().substring(this.adapter.attachments.get(this.position).getAttachmentName().lastIndexOf("/")));
        } else {
            this.adapter.saveBitmap(resource, this.adapter.attachments.get(this.position).getAttachmentName());
        }
        try {
            this.imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
