package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Any click on the attached view calls setUnderline on the activity's editor.
 */
class NewHomeworkClickListener7 implements View.OnClickListener{
    final NewHomeworkActivity activity;

    NewHomeworkClickListener7(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setUnderline();
    }
}
