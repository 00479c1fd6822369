package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the fetched teacher photo and caches it on disk so later binds can read the file instead.
 */
class TeacherImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final TeacherAdapter2 adapter;
    final ImageView imageView;
    final int position;

    TeacherImageTarget(TeacherAdapter2 adapter, int overrideWidth, int overrideHeight, ImageView imageView, int position) {
        super(overrideWidth, overrideHeight);
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setVisibility(View.VISIBLE);

        // The cache name is the URL from its last slash on, slash included: "a/b/x.jpg" gives
        // "/x.jpg". saveProfileImage catches its own errors, so display still follows.
        adapter.saveProfileImage(resource,
                adapter.teachers.get(position).getTeacherPhoto().substring(adapter.teachers.get(position).getTeacherPhoto().lastIndexOf("/")));
        try {
            imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a failed load keeps whatever image was already set.
     */
    @Override
    public void onLoadStarted(Drawable errorDrawable) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}
