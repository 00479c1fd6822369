/*
 * Click handler that switches the homework editor's current formatting to heading level 6.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkHeadingSixListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkHeadingSixListener(EditHomeworkActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setHeading(6);
    }
}
