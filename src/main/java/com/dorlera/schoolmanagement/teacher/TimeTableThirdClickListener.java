/*
 * Resets the timetable filter on each click by delegating to resetFilter on the stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class TimeTableThirdClickListener implements View.OnClickListener {
    final TimeTableActivity_ activity;

    TimeTableThirdClickListener(TimeTableActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetFilter();
    }
}
