package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click handler that only forwards to the setBold() call on the activity's editor.
 */
class NewHomeworkLoadClickListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkLoadClickListener(NewHomeworkActivity newHomeworkActivity) {
        this.activity = newHomeworkActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editor.setBold();
    }
}
