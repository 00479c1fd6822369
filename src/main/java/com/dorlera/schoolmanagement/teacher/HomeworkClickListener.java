/*
 * On click, calls setNumbers on the new-homework activity's editor; the activity is the only state
 * held.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkClickListener implements View.OnClickListener {

    final NewHomeworkActivity activity;

    HomeworkClickListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setNumbers();
    }
}
