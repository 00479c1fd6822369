/*
 * Click listener that calls closeScreen() on its GalleryViewPagerActivity_ each time the attached
 * view is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class GalleryViewPagerClickListener implements View.OnClickListener {

    final GalleryViewPagerActivity_ activity;

    GalleryViewPagerClickListener(GalleryViewPagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
