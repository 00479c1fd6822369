/*
 * Glide bitmap target for one chat-group photo. It hands every delivered bitmap to the adapter's
 * saveBitmap, and shows it only if the photo view still carries this item as its tag. The start
 * and failure callbacks are empty, so a failed load leaves the view as it was.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupDetails;

class ChatGroupDetailImageTarget extends SimpleTarget<Bitmap> {
	final ImageView imageView;
	final ChatGroupDetailAdapter adapter;
	final ChatGroupDetails details;
	
	ChatGroupDetailImageTarget(ChatGroupDetailAdapter adapter, int width, int height,
			ImageView imageView, ChatGroupDetails details) {
		super(width, height);
		this.adapter = adapter;
		this.imageView = imageView;
		this.details = details;
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
		// Saving happens before the tag check, so the file is still written when the row has since
		// been rebound. The next bind of this photo then reads it from disk.
		this.adapter.saveBitmap(resource, details.getTeacherPhoto().substring(details.getTeacherPhoto().lastIndexOf("/")));

		// The view may since have been bound to another member; only show the photo if it still belongs here.
		if (imageView.getTag(R.id.imageViewTeacher) != details) {
			return;
		}
		// A successful load always makes the view visible.
		imageView.setVisibility(View.VISIBLE);

		try {
			imageView.setImageBitmap(resource);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
