package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;

// Shows the loaded avatar and saves it to the local image cache
class AvatarImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final TeacherChatAdapter adapter;
    final ImageView imageView;
    final String photo;

    AvatarImageTarget(TeacherChatAdapter adapter, int w, int h, ImageView imageView, int position) {
        super(w, h);
        this.adapter = adapter;
        this.imageView = imageView;
        this.photo = adapter.teacherList.get(position).getPhoto();
    }

    /**
     * The placeholder and failure callbacks do nothing, so the view keeps whatever it showed
     * before.
     */
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The cache name is the photo path from its last "/" on, read from teacherList when the
        // request is made. The bitmap is saved before it is shown.
        adapter.saveBitmap(resource, photo.substring(photo.lastIndexOf("/")));
        // The row may since have been bound to another teacher; its photo is then left alone.
        if (!photo.equals(imageView.getTag(R.id.imageViewTeacher)))
            return;
        imageView.setVisibility(View.VISIBLE);
        try {
            imageView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
