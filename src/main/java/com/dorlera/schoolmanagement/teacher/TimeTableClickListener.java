/*
 * Closes the timetable screen on any click by delegating to closeActivity on the stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class TimeTableClickListener implements View.OnClickListener {
    final TimeTableActivity_ activity;

    TimeTableClickListener(TimeTableActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
