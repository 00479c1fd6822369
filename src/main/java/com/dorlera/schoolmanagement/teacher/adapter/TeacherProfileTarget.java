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

    TeacherProfileTarget(TeacherListAdapter paramTeacherListAdapter, int paramInt1, int paramInt2, ImageView paramImageView, int paramInt3) {
        super(paramInt1, paramInt2);
        this.adapter = paramTeacherListAdapter;
        this.imageView = paramImageView;
        this.photo = paramTeacherListAdapter.teachers.get(paramInt3).getTeacherPhoto();
    }

    @Override
    public void onResourceReady(Bitmap paramBitmap, com.bumptech.glide.request.animation.GlideAnimation paramTransition) {
        adapter.saveProfileImage(paramBitmap, this.photo.substring(this.photo.lastIndexOf("/")));
        // The row may since have been bound to another teacher; its photo is then left alone.
        if (!this.photo.equals(this.imageView.getTag(R.id.imageViewProfile)))
            return;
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
