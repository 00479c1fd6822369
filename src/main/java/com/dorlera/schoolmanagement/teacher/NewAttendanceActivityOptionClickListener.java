/*
 * Click handler that passes each click to the activity's saveAttendance, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAttendanceActivityOptionClickListener implements View.OnClickListener {
    final NewAttendanceActivity_ activity;

    NewAttendanceActivityOptionClickListener(NewAttendanceActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.saveAttendance();
    }
}
