/*
 * Click listener bound to the message selection screen. It holds just the activity and routes each
 * click to the student messaging path.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click handler that calls the activity's openStudentMessage.
 */
class SendMessageSelectionClickListener2 implements View.OnClickListener {
    final SendMessageSelectionActivity_ activity;

    SendMessageSelectionClickListener2(SendMessageSelectionActivity_ activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openStudentMessage();
    }
}
