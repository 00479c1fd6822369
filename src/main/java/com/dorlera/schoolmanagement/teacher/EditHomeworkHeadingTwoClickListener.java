/*
 * Click handler that calls setHeading(2) on the activity's editor on each click, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkHeadingTwoClickListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkHeadingTwoClickListener(EditHomeworkActivity editHomeworkActivity) {
        activity = editHomeworkActivity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(2);
    }
}
