/*
 * Forwards a click on any view to imageView with performClick, so tapping that view runs
 * imageView's own click listener.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;
import android.widget.ImageView;

class TriggerClickListener implements View.OnClickListener {
    final AttachmentSliderAdapter owner;
    final ImageView imageView;

    TriggerClickListener(AttachmentSliderAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        imageView.performClick();
    }
}
