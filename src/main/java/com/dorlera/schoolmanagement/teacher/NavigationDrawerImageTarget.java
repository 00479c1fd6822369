/*
 * Receives the school logo bitmap that Glide loads at the given width and height. It makes the
 * drawer's image view visible, has the fragment save the bitmap, then shows it in the view. Load
 * start and failure are ignored, so a failed load leaves the view unchanged.
 */
package com.dorlera.schoolmanagement.teacher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class NavigationDrawerImageTarget extends SimpleTarget<Bitmap> {
    final NavigationDrawerFragment fragment;
    final ImageView imageView;

    NavigationDrawerImageTarget(NavigationDrawerFragment fragment, int width, int height, ImageView imageView) {
        super(width, height);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setVisibility(View.VISIBLE);
        // The name to save under is the logo string from its last slash onward, with the slash
        // kept: .../img/logo.png gives /logo.png.
        fragment.saveLogo(resource, fragment.session.getSchoolLogo().substring(fragment.session.getSchoolLogo().lastIndexOf("/")));
        // The logo is saved before this step, so a failure here is only printed and does not stop
        // the save.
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
