/*
 * On any click, calls closeActivity() on the edit homework activity, no matter which view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkClickListener8 implements View.OnClickListener {
    final EditHomeworkActivity_ activity;

    EditHomeworkClickListener8(EditHomeworkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
