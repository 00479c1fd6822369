/*
 * Forwards a click to GalleryDetailActivity_.toggleFavorite, so each click runs that method once;
 * the listener itself holds only the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class GalleryDetailRefreshListener implements View.OnClickListener {

    final GalleryDetailActivity_ activity;

    GalleryDetailRefreshListener(GalleryDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
