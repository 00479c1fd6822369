package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click handler that makes the exam schedule fragment reload.
 */
class ReloadClickListener implements View.OnClickListener {

    final ExamScheduleFragment owner;

    ReloadClickListener(ExamScheduleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reload();
    }
}
