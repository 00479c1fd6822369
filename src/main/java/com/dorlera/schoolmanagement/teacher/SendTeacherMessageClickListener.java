/*
 * Sends the teacher message on each click by delegating to sendMessage on the stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendTeacherMessageClickListener implements View.OnClickListener {
    final SendTeacherMessageActivity_ activity;

    SendTeacherMessageClickListener(SendTeacherMessageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendMessage();
    }
}
