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

    DocumentThumbnailTarget(DocumentAdapter paramDocumentAdapter, int paramInt1, int paramInt2, ImageView paramImageView, int paramInt3) {
        super(paramInt1, paramInt2);
        this.adapter = paramDocumentAdapter;
        this.imageView = paramImageView;
        this.position = paramInt3;
        this.attachment = paramDocumentAdapter.documents.get(paramInt3).getAttachment();
        paramImageView.setTag(R.id.imageViewDocument, this);
    }

    @Override
    public void onResourceReady(Bitmap paramBitmap, com.bumptech.glide.request.animation.GlideAnimation paramTransition) {
        adapter.saveBitmap(paramBitmap, this.attachment.substring(this.attachment.lastIndexOf("/")));
        if (this.imageView.getTag(R.id.imageViewDocument) != this) {
            return;
        }
        this.imageView.setVisibility(View.VISIBLE);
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
