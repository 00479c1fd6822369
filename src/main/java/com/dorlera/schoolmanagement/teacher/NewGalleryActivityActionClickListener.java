/*
 * Click handler that passes each click to the activity's loadTeachers, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewGalleryActivityActionClickListener implements View.OnClickListener {
    final NewGalleryActivity_ activity;

    NewGalleryActivityActionClickListener(NewGalleryActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.loadTeachers();
    }
}
