/*
 * Receives the full bitmap of one teacher's photo and saves it through saveProfileImage under the
 * file name from its last slash onward. It then shows the bitmap only if the ImageView is still
 * tagged with the same photo URL.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;

class TeacherProfileTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final ImageView imageView;

    final TeacherListAdapter adapter;

    final String photo;

    TeacherProfileTarget(TeacherListAdapter adapter, int width, int height, ImageView imageView, int position) {
        super(width, height);
        this.adapter = adapter;
        this.imageView = imageView;
        // The URL is captured when the load starts, so the check in onResourceReady compares
        // against what this load fetched rather than the list's current content.
        this.photo = adapter.teachers.get(position).getTeacherPhoto();
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        adapter.saveProfileImage(resource, this.photo.substring(this.photo.lastIndexOf("/")));
        // The row may since have been bound to another teacher; its photo is then left alone.
        if (!this.photo.equals(this.imageView.getTag(R.id.imageViewProfile)))
            return;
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
