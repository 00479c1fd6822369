/*
 * On any click, calls showStudentTab() on the new gallery activity; the clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewGalleryPickClickListener implements View.OnClickListener {
    final NewGalleryActivity_ activity;

    NewGalleryPickClickListener(NewGalleryActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showStudentTab();
    }
}
