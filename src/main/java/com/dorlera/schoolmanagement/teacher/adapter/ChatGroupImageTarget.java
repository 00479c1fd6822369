/*
 * Receives a downloaded teacher photo for a ChatGroupDetailsAdapter row. It saves the bitmap
 * through that adapter's saveImage under the part of the photo value from its last "/" on, so the
 * next bind of that teacher reads it from Teacher/Admin. It then draws the bitmap only while the
 * view's imageViewTeacher tag is still the same ChatGroupDetails object.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupDetails;

class ChatGroupImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final ChatGroupDetailsAdapter adapter;
    final ImageView imageView;
    final ChatGroupDetails details;

    ChatGroupImageTarget(ChatGroupDetailsAdapter adapter, int width, int height, ImageView imageView, ChatGroupDetails details) {
        super(width, height);
        this.adapter = adapter;
        this.imageView = imageView;
        this.details = details;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation anim) {
        // Saving comes before the tag check, so the file is cached even when the row has been
        // rebound. The name is the same slash-led substring onBindViewHolder looks for.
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
     * On failure nothing is saved, and the view keeps what the direct Glide request put there.
     */
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }
}
