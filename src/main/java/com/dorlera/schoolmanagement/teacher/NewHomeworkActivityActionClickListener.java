package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click handler that calls insertImage on the new homework screen.
 */
class NewHomeworkActivityActionClickListener implements View.OnClickListener {
    final NewHomeworkActivity_ activity;

    NewHomeworkActivityActionClickListener(NewHomeworkActivity_ newHomeworkActivity_) {
        activity = newHomeworkActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.insertImage();
    }
}
