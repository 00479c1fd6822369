/*
 * Forwards a click on some view to the stored TouchImageView by calling its performClick. The
 * image's own click listener then runs, as if the image itself had been tapped.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.TouchImageView;

class TouchImageClickListener implements View.OnClickListener {
    final AttachmentPagerAdapter screen;
    final TouchImageView imageView;

    TouchImageClickListener(AttachmentPagerAdapter screen, TouchImageView imageView) {
        this.screen = screen;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        imageView.performClick();
    }
}
