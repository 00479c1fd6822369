package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click forwards to the editor's setNumbers method; nothing else happens.
 */
class EditHomeworkClickListener6 implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkClickListener6(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.editor.setNumbers();
    }
}
