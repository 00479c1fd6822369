/*
 * Receives a bitmap loaded for one DocumentAdapter row and saves it through the adapter. It shows
 * the bitmap only if the ImageView has not since been claimed by a newer target.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;

class DocumentThumbnailTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final ImageView imageView;

    final DocumentAdapter adapter;

    final int position;

    final String attachment;

    DocumentThumbnailTarget(DocumentAdapter adapter, int width, int height, ImageView imageView, int position) {
        super(width, height);
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
        this.attachment = adapter.documents.get(position).getAttachment();
        // Tagging the view with this target lets onResourceReady detect when the view has been
        // rebound to another load.
        imageView.setTag(R.id.imageViewDocument, this);
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The file name keeps its leading slash, so a/b/c.jpg gives /c.jpg. The save happens even
        // when the view has been rebound.
        adapter.saveBitmap(resource, this.attachment.substring(this.attachment.lastIndexOf("/")));
        if (this.imageView.getTag(R.id.imageViewDocument) != this) {
            return;
        }
        this.imageView.setVisibility(View.VISIBLE);
        try {
            this.imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadStarted(Drawable placeholder) {

    }


    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}
