/*
 * Shows the given message as a long toast using EditHomeworkActivity's context. As a Runnable, it
 * can be posted from a background thread to the UI thread.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class EditHomeworkToastRunnable implements Runnable {
    final EditHomeworkActivity activity ;

    final String message;

    EditHomeworkToastRunnable(EditHomeworkActivity activity, String message) {
        this.activity = activity;

        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.context, message,Toast.LENGTH_LONG).show();
    }
}
