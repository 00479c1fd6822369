/*
 * Click handler that passes each click to the activity's openEditScreen, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkDetailActivityTestOptionClickListener implements View.OnClickListener {
    final HomeworkDetailActivityTest_ activity;

    HomeworkDetailActivityTestOptionClickListener(HomeworkDetailActivityTest_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.openEditScreen();
    }
}
