/*
 * On any click, calls closeScreen() on the edit attendance activity; the clicked view is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditAttendanceClickListener implements View.OnClickListener {
    final EditAttendanceActivity_ activity;

    EditAttendanceClickListener(EditAttendanceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
