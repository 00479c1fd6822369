package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class TeacherQueryReplySubmitClickListener implements View.OnClickListener {
    final TeacherQueryReplyActivity_ activity;

    TeacherQueryReplySubmitClickListener(TeacherQueryReplyActivity_ teacherQueryReplyActivity_) {
        this.activity = teacherQueryReplyActivity_;
    }

    /**
     * A click only calls the empty onOverlayClick on the activity. Nothing is sent here.
     */
    @Override
    public void onClick(View v) {
        this.activity.onOverlayClick();
    }
}
