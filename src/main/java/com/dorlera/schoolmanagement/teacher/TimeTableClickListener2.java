/*
 * Click listener for the timetable screen that hands each click to the activity, so the activity's
 * filter step runs.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click handler that calls the activity's applyFilter.
 */
class TimeTableClickListener2 implements View.OnClickListener {
    final TimeTableActivity_ activity;

    TimeTableClickListener2(TimeTableActivity_ activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.applyFilter();
    }
}
