/*
 * When a schedule row is tapped, shows that exam's name and description in the adapter's activity.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class ExamScheduleClickListener implements View.OnClickListener {
    final ExamScheduleAdapter adapter;
    final int position;

    ExamScheduleClickListener(ExamScheduleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is made, but the schedule entry is read from the
        // adapter's list at tap time.
        adapter.showExamDescription(adapter.activity, adapter.schedules.get(position).getExamName(),
                adapter.schedules.get(position).getExamDescription());
    }
}
