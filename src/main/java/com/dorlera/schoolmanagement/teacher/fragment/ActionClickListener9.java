/*
 * Forwards any click on the attached view to the owning gallery fragment's openNewGallery,
 * ignoring which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ActionClickListener9 implements View.OnClickListener {
    final GalleryFragment2 owner;

    ActionClickListener9(GalleryFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.openNewGallery();
    }
}
