/*
 * Click handler that closes the given attendance activity by calling its close method whenever the
 * attached view is tapped.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class AttendanceClickListener2 implements View.OnClickListener {
    final AttendanceActivity_ activity;

    AttendanceClickListener2(AttendanceActivity_ attendanceActivity) {
        activity = attendanceActivity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
