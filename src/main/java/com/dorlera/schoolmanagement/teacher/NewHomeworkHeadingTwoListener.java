/*
 * Click handler that sets heading level 2 on the new homework editor's current text.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkHeadingTwoListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkHeadingTwoListener(NewHomeworkActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setHeading(2);
    }
}
