/*
 * Forwards a click to GalleryDetailActivity_.closeScreen; the listener keeps only the activity
 * reference and adds no logic of its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class GalleryDetailCloseListener implements View.OnClickListener {

    final GalleryDetailActivity_ activity;

    GalleryDetailCloseListener(GalleryDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
