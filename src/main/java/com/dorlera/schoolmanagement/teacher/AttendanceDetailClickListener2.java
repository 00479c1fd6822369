/*
 * Click handler that forwards each click to the attendance detail screen's filterLeave method,
 * ignoring which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AttendanceDetailClickListener2 implements View.OnClickListener {
    final AttendanceDetailActivity_ activity;

    AttendanceDetailClickListener2(AttendanceDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.filterLeave();
    }
}
