/*
 * Click listener that forwards every click to onCancelled on the stored EditHomeworkActivity_; the
 * clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkActionClickListener implements View.OnClickListener {

    final EditHomeworkActivity_ activity;

    EditHomeworkActionClickListener(EditHomeworkActivity_ editHomeworkActivity_) {
        this.activity = editHomeworkActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCancelled();
    }
}
