package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ChatImageTarget extends c.a.a.h.b.g_2<Bitmap> {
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
    public void a(Bitmap bitmap, c.a.a.h.a.c_2 animation) {
        imageView.setVisibility(View.VISIBLE);
        fragment.saveBitmap(bitmap, fragment.profile.getImageUrl().substring(fragment.profile.getImageUrl().lastIndexOf("/")));
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
