package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkDeleteClickListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkDeleteClickListener(NewHomeworkActivity newHomeworkActivity) {
        this.activity = newHomeworkActivity;
    }

    /**
     * A click only forwards to the setSubscript() call on the activity's editor.
     */
    @Override
    public void onClick(View v) {
        this.activity.editor.setSubscript();
    }
}
