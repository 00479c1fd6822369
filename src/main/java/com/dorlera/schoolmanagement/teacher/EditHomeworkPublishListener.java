package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Subscript button handler that delegates to the editor's setSubscript().
 */
class EditHomeworkPublishListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkPublishListener(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setSubscript();
    }
}
