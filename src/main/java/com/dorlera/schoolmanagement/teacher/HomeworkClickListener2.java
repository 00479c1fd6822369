/*
 * Click listener whose onClick forwards straight to redo() on the editor field of its
 * EditHomeworkActivity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkClickListener2 implements View.OnClickListener {

    final EditHomeworkActivity activity;

    HomeworkClickListener2(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.redo();
    }
}
