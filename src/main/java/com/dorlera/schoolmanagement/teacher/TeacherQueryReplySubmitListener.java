/*
 * Holds the query reply activity and forwards each click to it, ignoring which view was clicked,
 * so one instance can serve several views.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click handler whose only action is activity.clickBack().
 */
class TeacherQueryReplySubmitListener implements View.OnClickListener {
    final TeacherQueryReplyActivity_ activity;

    TeacherQueryReplySubmitListener(TeacherQueryReplyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clickBack();
    }
}
