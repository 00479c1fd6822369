/*
 * Forwards every click to submitQuery on the held query reply activity, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class TeacherQueryReplySendListener implements View.OnClickListener {
    final TeacherQueryReplyActivity_ activity;

    TeacherQueryReplySendListener(TeacherQueryReplyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitQuery();
    }
}
