/*
 * Click listener that ignores the clicked view and calls closeScreen on the attendance detail
 * activity it was built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AttendanceDetailClickListener implements View.OnClickListener {
    final AttendanceDetailActivity_ activity;

    AttendanceDetailClickListener(AttendanceDetailActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
