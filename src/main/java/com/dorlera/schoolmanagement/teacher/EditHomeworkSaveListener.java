package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Italic button handler that delegates to the editor's setItalic().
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
