/*
 * Glide target that receives a teacher's full-size photo and saves it to the adapter's on-disk
 * cache. It then sets the photo on the row's ImageView if that view is still tagged with the same
 * URL. The URL is read from the adapter's list at construction, so later list changes do not alter
 * which file is written.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;

class TeacherImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final TeacherAdapter2 adapter;
    final ImageView imageView;
    final String photo;

    TeacherImageTarget(TeacherAdapter2 adapter, int overrideWidth, int overrideHeight, ImageView imageView, int position) {
        super(overrideWidth, overrideHeight);
        this.adapter = adapter;
        this.imageView = imageView;
        this.photo = adapter.teachers.get(position).getTeacherPhoto();
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        // Saving happens before the tag check, so the cache fills even when the row has been
        // rebound.
        adapter.saveProfileImage(resource, photo.substring(photo.lastIndexOf("/")));
        // The row may since have been bound to another teacher; its photo is then left alone.
        if (!photo.equals(imageView.getTag(R.id.imageViewProfile)))
            return;
        imageView.setVisibility(View.VISIBLE);
        try {
            imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadStarted(Drawable errorDrawable) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}
