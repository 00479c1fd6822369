/*
 * Click handler that passes every click on its view to toggleFavorite on the
 * TeacherLeaveDetailActivity_ it was built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveDetailClickListener implements View.OnClickListener {
    final TeacherLeaveDetailActivity_ activity;


    LeaveDetailClickListener(TeacherLeaveDetailActivity_ teacherLeaveDetailActivity_) {
        activity = teacherLeaveDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFavorite();
    }
}
