/*
 * A click handler that opens the attendance activity's date picker through showDatePicker,
 * ignoring the view passed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAttendanceClickListener implements View.OnClickListener {
    final NewAttendanceActivity_ activity;

    NewAttendanceClickListener(NewAttendanceActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
