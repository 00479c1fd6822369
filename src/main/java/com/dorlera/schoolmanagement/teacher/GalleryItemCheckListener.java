/*
 * Per-row checkbox listener for the gallery teacher list. It records each state change in
 * selectedTeachers under the row index fixed at construction, overwriting that row's earlier
 * entry.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class GalleryItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NewGalleryActivity NewGalleryActivity;
    final int index;

    GalleryItemCheckListener(NewGalleryActivity NewGalleryActivity, int index) {
        this.NewGalleryActivity = NewGalleryActivity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Store the checked state for this index
        NewGalleryActivity.selectedTeachers.put(index, b);
    }
}
