/*
 * Click listener that makes the exam schedule fragment show its past schedules on each click.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final ExamScheduleFragment2 owner;

    ReloadClickListener(ExamScheduleFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPastSchedules();
    }
}
