/*
 * Click handler that calls setHeading(1) on the activity's editor on each click, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkHeadingOneClickListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkHeadingOneClickListener(EditHomeworkActivity editHomeworkActivity) {
        activity = editHomeworkActivity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(1);
    }
}
