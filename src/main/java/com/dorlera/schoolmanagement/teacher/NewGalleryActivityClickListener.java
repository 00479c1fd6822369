/*
 * Click handler that passes each click to the activity's loadStudents, whatever view raised it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewGalleryActivityClickListener implements View.OnClickListener {
    final NewGalleryActivity_ activity;

    NewGalleryActivityClickListener(NewGalleryActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.loadStudents();
    }
}
