package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends clicks to undo() on the activity's editor field.
 */
class HomeworkSubmitClickListener
        implements View.OnClickListener {
    final NewHomeworkActivity activity;

    HomeworkSubmitClickListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.editor.undo();
    }
}
