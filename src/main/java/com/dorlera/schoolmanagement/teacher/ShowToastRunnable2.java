/*
 * Runnable that shows the stored message as a long Toast using the NewDocumentActivity's context;
 * run it on a thread with a Looper, such as the UI thread.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class ShowToastRunnable2 implements Runnable {
    final NewDocumentActivity activity;
    final String message;

    ShowToastRunnable2(NewDocumentActivity newDocumentActivity, String message) {
        this.activity = newDocumentActivity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.context, this.message, Toast.LENGTH_LONG).show();
    }
}
