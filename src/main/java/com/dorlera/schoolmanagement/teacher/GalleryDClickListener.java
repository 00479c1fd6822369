/*
 * Click listener that calls showTeacherTab on the stored NewGalleryActivity_ for every click,
 * without checking the view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class GalleryDClickListener implements View.OnClickListener {

    final NewGalleryActivity_ activity;

    GalleryDClickListener(NewGalleryActivity_ newGalleryActivity_) {
        this.activity = newGalleryActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.showTeacherTab();
    }
}
