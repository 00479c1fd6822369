/*
 * Click handler that calls setHeading(3) on the activity's editor on each click, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkHeadingThreeClickListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkHeadingThreeClickListener(EditHomeworkActivity editHomeworkActivity) {
        activity = editHomeworkActivity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(3);
    }
}
