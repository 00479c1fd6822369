/*
 * Shows a long toast with the stored message using the reply activity's context when run.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class ParentQueryToastRunnable implements Runnable {

    final ParentQueryReplyActivity activity;
    final String message;

    ParentQueryToastRunnable(ParentQueryReplyActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Message and context are fixed at construction, so the toast shows the text captured
        // then.
        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
    }
}
