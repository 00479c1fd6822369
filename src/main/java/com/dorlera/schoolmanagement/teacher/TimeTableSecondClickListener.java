/*
 * Shows or hides the timetable filter card on each click by calling toggleFilterCard on the
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class TimeTableSecondClickListener implements View.OnClickListener {
    final TimeTableActivity_ activity;

    TimeTableSecondClickListener(TimeTableActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFilterCard();
    }
}
