/*
 * Click handler that calls closeScreen on the student message screen for every click, without
 * looking at which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final SendStudentMessageActivity_ activity;

    SendMessageClickListener(SendStudentMessageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeScreen();
    }
}
