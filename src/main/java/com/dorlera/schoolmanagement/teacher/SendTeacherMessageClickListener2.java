/*
 * Click listener on the teacher message screen that routes each click to the activity's closing
 * step, delegating all work to the activity it holds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click handler that calls the activity's closeScreen.
 */
class SendTeacherMessageClickListener2 implements View.OnClickListener {
    final SendTeacherMessageActivity_ activity;

    SendTeacherMessageClickListener2(SendTeacherMessageActivity_ activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
