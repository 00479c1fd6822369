/*
 * Shows the given message as a long toast using the new-homework screen's context. Toast needs a
 * thread with a Looper, such as the main thread.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class HomeworkToastRunnable implements Runnable {

    final NewHomeworkActivity NewHomeworkActivity;
    final String message;

    HomeworkToastRunnable(NewHomeworkActivity NewHomeworkActivity, String message) {
        this.NewHomeworkActivity = NewHomeworkActivity;
        this.message = message;
    }

    @Override
    public void run() {

        Toast.makeText(NewHomeworkActivity.context, message, Toast.LENGTH_LONG).show();
    }
}
