/*
 * Forwards a click on its view to the attendance detail activity's filterOnDuty method and keeps
 * no other state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AttendanceDetailClickListener4 implements View.OnClickListener {

    final AttendanceDetailActivity_ activity;

    AttendanceDetailClickListener4(AttendanceDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterOnDuty();
    }
}
