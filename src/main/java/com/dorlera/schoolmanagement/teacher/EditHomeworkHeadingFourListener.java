/*
 * A click handler that applies heading level 4 through the activity's editor whenever its view is
 * tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkHeadingFourListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkHeadingFourListener(EditHomeworkActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.editor.setHeading(4);
    }
}
