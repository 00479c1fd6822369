/*
 * Click listener that forwards every click to onIdle on the stored EditAttendanceActivity_; the
 * clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditAttendanceClickListener2 implements View.OnClickListener {
    final EditAttendanceActivity_ activity;

    EditAttendanceClickListener2(EditAttendanceActivity_ editAttendanceActivity_) {
        this.activity = editAttendanceActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onIdle();
    }
}
