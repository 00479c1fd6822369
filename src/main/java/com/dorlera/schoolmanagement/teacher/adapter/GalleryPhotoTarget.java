/*
 * Drives one gallery tile's download, reaching the tile through the click listener's holder and
 * the photo through the listener. Start shows the progress bar and hides the button. Success saves
 * the bitmap through the tile's adapter under the attachment name, which bind looks for next time,
 * then shows it and hides both controls. Failure hides the progress bar and shows the button
 * again.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class GalleryPhotoTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final GalleryItemClickListener holder;

    GalleryPhotoTarget(GalleryItemClickListener holder, int width, int height) {
        super(width, height);
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation anim) {
        // Saving comes first, so the file exists even if drawing the bitmap into the view fails.
        holder.holder.adapter.saveImage(bitmap, holder.photo.getAttachment());
        try {
            holder.holder.imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.holder.imageView.setVisibility(View.VISIBLE);
        holder.holder.downloadButton.setVisibility(View.GONE);
        holder.holder.progressBar.setVisibility(View.GONE);
    }

    /**
     * Restoring the button lets the download be started again from the same tile.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        holder.holder.progressBar.setVisibility(View.GONE);
        holder.holder.downloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The button is hidden while loading, so a second download cannot be started from it mid-load.
     */
    @Override
    public void onLoadStarted(Drawable placeholder) {
        holder.holder.progressBar.setVisibility(View.VISIBLE);
        holder.holder.downloadButton.setVisibility(View.GONE);
    }
}
