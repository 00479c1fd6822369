/*
 * Holds the homework editing activity and forwards each click to its editor, applying superscript
 * formatting to the current editor state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Button handler that delegates to the editor's setSuperscript().
 */
class EditHomeworkPublishListener2 implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkPublishListener2(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setSuperscript();
    }
}
