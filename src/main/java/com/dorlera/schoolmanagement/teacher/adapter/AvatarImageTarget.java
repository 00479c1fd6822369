package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

// Shows the loaded avatar and saves it to the local image cache
class AvatarImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final TeacherChatAdapter adapter;
    final ImageView imageView;
    final int position;

    AvatarImageTarget(TeacherChatAdapter adapter, int w, int h, ImageView imageView, int position) {
        super(w, h);
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    /**
     * The placeholder and failure callbacks do nothing, so the view keeps whatever it showed
     * before.
     */
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        imageView.setVisibility(View.VISIBLE);
        // The cache name is the photo path from its last "/" on, read from teacherList when the
        // bitmap arrives. The bitmap is saved before it is shown.
        adapter.saveBitmap(resource, adapter.teacherList.get(position).getPhoto().substring(adapter.teacherList.get(position).getPhoto().lastIndexOf("/")));
        try {
            imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
