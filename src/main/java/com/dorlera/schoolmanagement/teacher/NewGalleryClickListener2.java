/*
 * A click handler that calls showAttachmentChooser on the bound gallery activity for every tap,
 * ignoring the view passed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewGalleryClickListener2 implements View.OnClickListener {
    final NewGalleryActivity_ activity;

    NewGalleryClickListener2(NewGalleryActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.showAttachmentChooser();
    }
}
