/*
 * Click handler that passes each click to the activity's submitHomework, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkActivityClickListener implements View.OnClickListener {
    final NewHomeworkActivity_ activity;

    NewHomeworkActivityClickListener(NewHomeworkActivity_ newHomeworkActivity_) {
        activity = newHomeworkActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.submitHomework();
    }
}
