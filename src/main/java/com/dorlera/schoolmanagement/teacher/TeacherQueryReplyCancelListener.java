/*
 * Forwards every click to showAttachmentDialog on the held query reply activity, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class TeacherQueryReplyCancelListener implements View.OnClickListener {
    final TeacherQueryReplyActivity_ activity;

    TeacherQueryReplyCancelListener(TeacherQueryReplyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAttachmentDialog();
    }
}
