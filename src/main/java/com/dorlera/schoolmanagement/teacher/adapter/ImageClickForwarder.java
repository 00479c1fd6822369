/*
 * Forwards a click on whatever view it is attached to by calling performClick on imageView, so the
 * image's own click listener runs as if the image itself had been tapped.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;
import android.widget.ImageView;

class ImageClickForwarder implements View.OnClickListener {

    final AttachmentPagerAdapter2 adapter;
    final ImageView imageView;


    ImageClickForwarder(
            final AttachmentPagerAdapter2 attachmentAdapter,
            ImageView imageView) {
        this.adapter = attachmentAdapter;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        imageView.performClick();
    }
}
