/*
 * Click handler that passes each click to the activity's finishScreen, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAttendanceActivityActionClickListener implements View.OnClickListener {
    final NewAttendanceActivity_ activity;

    NewAttendanceActivityActionClickListener(NewAttendanceActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.finishScreen();
    }
}
