/*
 * Click listener that calls showGroupTab on the stored NewGalleryActivity_ for every click,
 * without checking the view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class GalleryBClickListener implements View.OnClickListener {

    final NewGalleryActivity_ activity;

    GalleryBClickListener(NewGalleryActivity_ newGalleryActivity_) {
        this.activity = newGalleryActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.showGroupTab();
    }
}
