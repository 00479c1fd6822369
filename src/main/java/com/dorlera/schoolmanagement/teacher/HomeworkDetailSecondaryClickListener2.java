/*
 * Click handler on the homework detail screen that opens the student list through the activity's
 * openStudentList.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkDetailSecondaryClickListener2 implements View.OnClickListener {
    final HomeworkDetailActivity_ activity;

    HomeworkDetailSecondaryClickListener2(HomeworkDetailActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openStudentList();
    }
}
