/*
 * Click handler that calls setAlignLeft on the editor of the EditHomeworkActivity it holds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkClickListener2 implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkClickListener2(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setAlignLeft();
    }
}
