/*
 * Handles a tap on a gallery photo. If the photo's attachment file is already in Teacher/Gallery
 * on external storage, it shows the image, hides the download button and opens
 * GalleryViewPagerActivity_ at the row's position. Otherwise it fetches the image from the network
 * into a GalleryPhotoTarget built with this listener.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dorlera.schoolmanagement.teacher.GalleryViewPagerActivity_;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;

import java.io.File;

class GalleryItemClickListener implements View.OnClickListener {

    final GalleryPhoto photo;
    final GalleryAdapter.PhotoViewHolder holder;

    GalleryItemClickListener(GalleryAdapter.PhotoViewHolder holder, GalleryPhoto photo) {
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        String path = Environment.getExternalStorageDirectory().toString();
        File directory = new File(path + "/Teacher/Gallery");
        File imageFile = new File(directory, photo.getAttachment());
        if(imageFile.exists()) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
            Intent intent = new Intent(holder.adapter.activity, GalleryViewPagerActivity_.class);
            // getAdapterPosition is read at click time, so the pager opens at the row's current
            // position even if items have moved since the row was bound.
            intent.putExtra("position", holder.getAdapterPosition());
            holder.adapter.activity.startActivity(intent);
        } else {
            // The URL is attachmentPath joined directly to attachment, so attachmentPath has to
            // end with its own separator. The bitmap is requested at its original size.
            Glide.with(holder.adapter.activity)
                    .load(photo.getAttachmentPath() + photo.getAttachment())
                    .asBitmap()
                    .into(new GalleryPhotoTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));
        }
    }
}
