/*
 * Click handler that sets heading level 1 on the new homework editor's current text.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkHeadingOneListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkHeadingOneListener(NewHomeworkActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setHeading(1);
    }
}
