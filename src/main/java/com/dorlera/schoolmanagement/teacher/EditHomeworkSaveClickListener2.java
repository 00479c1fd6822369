package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Indents the editor content when the view is clicked.
 */
class EditHomeworkSaveClickListener2 implements View.OnClickListener {

    final EditHomeworkActivity activity;

    EditHomeworkSaveClickListener2(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setIndent();
    }
}
