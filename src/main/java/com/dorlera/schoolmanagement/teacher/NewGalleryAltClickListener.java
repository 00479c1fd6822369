/*
 * A click handler that submits the gallery through submitGallery on the bound activity, whichever
 * view was tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewGalleryAltClickListener implements View.OnClickListener {
    final NewGalleryActivity_ activity;

    NewGalleryAltClickListener(NewGalleryActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.submitGallery();
    }
}
