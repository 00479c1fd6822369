/*
 * Receives a teacher photo bitmap that Glide loaded for one row of the forward-chat list. It makes
 * the row's image view visible, has the adapter save the bitmap under the photo URL's last path
 * segment, then shows it. The load-start and load-failure callbacks are empty, so the view keeps
 * its current content while loading and after a failure.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

class TeacherPhotoTarget extends SimpleTarget<Bitmap> {

    final ForwardChatAdapter adapter;
    final ImageView imageView;
    final int position;

    TeacherPhotoTarget(ForwardChatAdapter adapter, int width, int height, ImageView imageView, int position) {
        super(width, height);
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setVisibility(View.VISIBLE);
        // The file name comes from whatever entry sits at this position in displayedItems when the
        // load finishes, and it includes the leading slash. For example, ".../t12.jpg" gives
        // "/t12.jpg".
        adapter.saveBitmap(resource, adapter.displayedItems.get(position).getPhoto().substring(adapter.displayedItems.get(position).getPhoto().lastIndexOf("/")));
        try {
            imageView.setImageBitmap(resource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}
