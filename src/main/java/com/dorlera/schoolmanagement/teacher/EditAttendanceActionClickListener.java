/*
 * Click listener that calls submitAttendance on the stored EditAttendanceActivity_ for each click,
 * whichever view raised it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditAttendanceActionClickListener implements View.OnClickListener {
    final EditAttendanceActivity_ activity;

    EditAttendanceActionClickListener(EditAttendanceActivity_ editAttendanceActivity_) {
        this.activity = editAttendanceActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitAttendance();
    }
}
