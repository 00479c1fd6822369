/*
 * Click listener that forwards every click to closeScreen on the stored NewHomeworkActivity_; the
 * clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkActionClickListener implements View.OnClickListener {
    final NewHomeworkActivity_ activity;

    NewHomeworkActionClickListener(NewHomeworkActivity_ newHomeworkActivity_) {
        this.activity = newHomeworkActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
