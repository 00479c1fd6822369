package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Save button handler that delegates to the editor's saveChanges().
 */
class EditHomeworkSaveListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkSaveListener(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setItalic();
    }
}
