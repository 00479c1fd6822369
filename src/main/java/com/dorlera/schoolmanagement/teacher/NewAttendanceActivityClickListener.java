/*
 * Click handler that passes each click to the activity's openAttendanceList, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAttendanceActivityClickListener implements View.OnClickListener {
    final NewAttendanceActivity_ activity;

    NewAttendanceActivityClickListener(NewAttendanceActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.openAttendanceList();
    }
}
