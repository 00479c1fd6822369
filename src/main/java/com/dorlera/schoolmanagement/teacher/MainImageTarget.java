/*
 * Glide target that receives the profile photo as a bitmap at the requested width and height. When
 * the bitmap is ready, it makes the view visible, saves the image through the activity, and shows
 * it both in the view and in the activity's student avatar.
 */
package com.dorlera.schoolmanagement.teacher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class MainImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final MainActivity binder;
    final ImageView view;

    MainImageTarget(MainActivity binder, int width, int height, ImageView view) {
        super(width, height);
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation transition) {


        view.setVisibility(View.VISIBLE);
        // The saved name is the URL tail including the slash, so a/b/abc.jpg gives /abc.jpg. A URL
        // with no slash makes lastIndexOf return -1, and substring then throws before any image is
        // shown.
        binder.saveProfileImage(resource, binder.preferenceUtility.getProfilePhotoUrl().substring(binder.preferenceUtility.getProfilePhotoUrl().lastIndexOf("/")));
        try {
            view.setImageBitmap(resource);
            this.binder.studentAvatar.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The start and failure callbacks are left empty, so the view keeps whatever it showed before.
     */
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}
