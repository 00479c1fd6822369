/*
 * Receives a downloaded teacher photo for a row of ChatGroupAdapter2. It passes the bitmap to that
 * adapter's saveImage under the part of the photo value from its last "/" on. It then draws the
 * bitmap only if the row's view is still tagged with the same ChatGroupDetails object.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupDetails;

class ChatGroupDetailsImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final ChatGroupAdapter2 adapter;
    final ImageView imageView;
    final ChatGroupDetails details;

    ChatGroupDetailsImageTarget(ChatGroupAdapter2 adapter, int width, int height, ImageView imageView, ChatGroupDetails details) {
        super(width, height);
        this.adapter = adapter;
        this.imageView = imageView;
        this.details = details;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation anim) {
        // Saving happens before the tag check, so the photo is cached on disk even when the row
        // has moved on to another member. The name keeps its leading "/".
        adapter.saveImage(bitmap, details.getTeacherPhoto().substring(details.getTeacherPhoto().lastIndexOf("/")));
        // The row may since have been bound to another member; its photo is then left alone.
        if (imageView.getTag(R.id.imageViewTeacher) != details)
            return;
        imageView.setVisibility(View.VISIBLE);
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed download saves nothing and leaves whatever the view already shows.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }
}
