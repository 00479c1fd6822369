/*
 * A Glide bitmap target that acts once the image has loaded: it shows the image view, saves the
 * bitmap through the profile fragment under a name taken from the profile photo path, and then
 * displays it. The load-start and load-failure callbacks do nothing, so the view keeps whatever
 * visibility it had.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ChatImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final ProfileFragment fragment;
    final ImageView imageView;

    ChatImageTarget(ProfileFragment profileFragment, int width, int height, ImageView imageView) {
        super(width, height);
        fragment = profileFragment;
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation animation) {
        imageView.setVisibility(View.VISIBLE);
        // The saved name keeps its leading slash: for a photo path "/a/b.jpg", lastIndexOf gives 2
        // and the substring is "/b.jpg".
        fragment.saveBitmap(bitmap, fragment.profile.getPhoto().substring(fragment.profile.getPhoto().lastIndexOf("/")));
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
