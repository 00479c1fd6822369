/*
 * A click handler that applies heading level 5 through the activity's editor whenever its view is
 * tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkHeadingFiveListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkHeadingFiveListener(EditHomeworkActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.editor.setHeading(5);
    }
}
