/*
 * Forwards every click to showAttachmentDialog on the held activity, regardless of the clicked
 * view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewMessageToSchoolClickListener implements View.OnClickListener {
    final NewMessageToSchoolActivity_ activity;

    NewMessageToSchoolClickListener(NewMessageToSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAttachmentDialog();
    }
}
