/*
 * Runnable that shows the given message as a long toast using the offline assignment activity's
 * context, so the message can be posted to run later.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class ToastRunnable4 implements Runnable {
    final NewOfflineAssignmentActivity activity;
    final String message;

    ToastRunnable4(NewOfflineAssignmentActivity activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(this.activity.context, this.message, Toast.LENGTH_LONG).show();
    }
}
