/*
 * Click listener that calls exitScreen on the stored NewGalleryActivity_ for every click, without
 * checking the view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewGalleryWClickListener implements View.OnClickListener {
    final NewGalleryActivity_ activity;

    NewGalleryWClickListener(NewGalleryActivity_ newGalleryActivity_) {
        this.activity = newGalleryActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.exitScreen();
    }
}
