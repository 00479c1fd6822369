package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AttendanceDetailClickListener3 implements View.OnClickListener {

    final AttendanceDetailActivity_ activity;

    AttendanceDetailClickListener3(AttendanceDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Applies the half-day filter on the attendance detail screen.
        activity.filterHalfDay();
    }
}
