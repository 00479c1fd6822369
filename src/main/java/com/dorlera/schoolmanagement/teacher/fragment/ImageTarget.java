/*
 * A Glide target that receives a bitmap at the requested size, makes the image view visible, saves
 * the bitmap through SchoolDetailFragment, then displays it. The start and failure callbacks do
 * nothing, so on failure the view keeps its earlier state.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
   final String imageUrl;
    final ImageView imageView;
    final SchoolDetailFragment outerFragment;

    ImageTarget(SchoolDetailFragment fragment, int width, int height, ImageView view, String url) {
        super(width, height);
        this.outerFragment = fragment;
        this.imageView = view;
        this.imageUrl = url;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation animation) {
        // The view becomes visible only once a bitmap arrives. The saved name keeps its leading
        // slash: a url ending in "/logo.png" yields "/logo.png".
        this.imageView.setVisibility(View.VISIBLE);
        // stores the loaded image under the file name taken from the url
        outerFragment.saveBitmap(bitmap, imageUrl.substring(imageUrl.lastIndexOf("/")));

        try {
            this.imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
