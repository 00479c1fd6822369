/*
 * Click handler that asks the homework activity's editor to center-align its text. It ignores the
 * clicked view and stores nothing.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkClickListener3 implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkClickListener3(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setAlignCenter();
    }
}
