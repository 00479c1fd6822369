/*
 * A click handler that calls loadGroups on the bound gallery activity whenever its view is tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewGalleryEntryClickListener implements View.OnClickListener {
    final NewGalleryActivity_ activity;

    NewGalleryEntryClickListener(NewGalleryActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.loadGroups();
    }
}
