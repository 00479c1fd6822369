package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dorlera.schoolmanagement.teacher.model.Document;

class DocumentThumbnailTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final ImageView imageView;

    final DocumentAdapter adapter;

    final int position;

    DocumentThumbnailTarget(DocumentAdapter paramDocumentAdapter, int paramInt1, int paramInt2, ImageView paramImageView, int paramInt3) {
        super(paramInt1, paramInt2);
        this.adapter = paramDocumentAdapter;
        this.imageView = paramImageView;
        this.position = paramInt3;
    }

    @Override
    public void onResourceReady(Bitmap paramBitmap, com.bumptech.glide.request.animation.GlideAnimation paramTransition) {
        this.imageView.setVisibility(View.VISIBLE);
        adapter.saveBitmap(paramBitmap, ((Document) adapter.documents.get(this.position)).getAttachment().substring(((Document) adapter.documents.get(this.position)).getAttachment().lastIndexOf("/")));
        try {
            this.imageView.setImageBitmap(paramBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadStarted(Drawable paramDrawable) {

    }


    @Override
    public void onLoadFailed(Exception paramException, Drawable paramDrawable) {
    }
}
