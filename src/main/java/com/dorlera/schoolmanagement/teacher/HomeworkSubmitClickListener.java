package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends clicks to undo() on the activity's editor field.
 */
class HomeworkSubmitClickListener
        implements View.OnClickListener {
    final NewHomeworkActivity activity;

    HomeworkSubmitClickListener(NewHomeworkActivity paramNewHomeworkActivity) {
        this.activity = paramNewHomeworkActivity;
    }

    public void onClick(View paramView) {
        this.activity.editor.undo();
    }
}
