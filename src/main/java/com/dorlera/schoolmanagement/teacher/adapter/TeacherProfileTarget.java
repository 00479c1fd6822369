package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dorlera.schoolmanagement.teacher.model.Teacher;

class TeacherProfileTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final ImageView imageView;

    final TeacherListAdapter adapter;

    final int position;

    TeacherProfileTarget(TeacherListAdapter paramTeacherListAdapter, int paramInt1, int paramInt2, ImageView paramImageView, int paramInt3) {
        super(paramInt1, paramInt2);
        this.adapter = paramTeacherListAdapter;
        this.imageView = paramImageView;
        this.position = paramInt3;
    }

    @Override
    public void onResourceReady(Bitmap paramBitmap, com.bumptech.glide.request.animation.GlideAnimation paramTransition) {
        this.imageView.setVisibility(View.VISIBLE);
        adapter.saveProfileImage(paramBitmap, ((Teacher) adapter.teachers.get(this.position)).getTeacherPhoto().substring(((Teacher) adapter.teachers.get(this.position)).getTeacherPhoto().lastIndexOf("/")));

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
