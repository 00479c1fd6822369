/*
 * On any click, calls onPickerReady() on the new gallery activity; the clicked view is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewGalleryClickListener implements View.OnClickListener {
    final NewGalleryActivity_ activity;

    NewGalleryClickListener(NewGalleryActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPickerReady();
    }
}
