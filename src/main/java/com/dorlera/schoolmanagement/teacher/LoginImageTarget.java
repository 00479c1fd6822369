/*
 * Glide bitmap target with a fixed width and height for a LoginActivity logo. Once the bitmap is
 * ready it shows the ImageView, saves the bitmap through saveLogo and sets it on the view. The
 * start and failure callbacks do nothing, so the view keeps its earlier visibility.
 */
package com.dorlera.schoolmanagement.teacher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class LoginImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final LoginActivity activity;
    final ImageView imageView;

    LoginImageTarget(LoginActivity activity, int width, int height, ImageView imageView) {
        super(width, height);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {

    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {

    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        imageView.setVisibility(View.VISIBLE);
        // The name passed to saveLogo keeps the last slash: a stored logo path "images/logo.png"
        // gives "/logo.png".
        activity.saveLogo(resource, activity.userPreferences.getSchoolLogo().substring(activity.userPreferences.getSchoolLogo().lastIndexOf("/")));

        try {
            imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
