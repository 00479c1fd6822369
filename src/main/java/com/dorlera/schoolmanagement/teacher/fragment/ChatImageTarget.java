package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ChatImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final ProfileFragment fragment;
    final ImageView imageView;

    ChatImageTarget(ProfileFragment profileFragment, int width, int height, ImageView imageview) {
        super(width, height);
        fragment = profileFragment;
        imageView = imageview;
    }

    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void a(Exception exception, Drawable drawable) {
    }

    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation animation) {
        imageView.setVisibility(View.VISIBLE);
        fragment.saveBitmap(bitmap, fragment.profile.getImageUrl().substring(fragment.profile.getImageUrl().lastIndexOf("/")));
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
