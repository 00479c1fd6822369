/*
 * Click listener for the message selection screen that forwards each click to the teacher
 * messaging path. It keeps only the activity reference given at construction.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendMessageSelectionSecondClickListener implements View.OnClickListener {
    final SendMessageSelectionActivity_ activity;

    SendMessageSelectionSecondClickListener(SendMessageSelectionActivity_ activity) {
        super();
        this.activity = activity;
    }

    /**
     * Click handler that calls the selection activity's openTeacherMessage.
     */
    public void onClick(View view) {
        this.activity.openTeacherMessage();
    }
}
