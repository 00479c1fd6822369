/*
 * Records each checkbox change in the gallery activity's selectedStudents map, keyed by the list
 * position fixed at construction. A later change for the same position overwrites the earlier
 * value.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final NewGalleryActivity activity;
    private final int position;

    CheckedChangeListener(NewGalleryActivity newGalleryActivity, int position) {
        this.activity = newGalleryActivity;
        this.position = position;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.selectedStudents.put(position, isChecked);
    }
}
