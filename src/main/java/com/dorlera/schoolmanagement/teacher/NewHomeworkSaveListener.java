package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Redo button handler that delegates to the editor's redo().
 */
class NewHomeworkSaveListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkSaveListener(NewHomeworkActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.redo();
    }
}
