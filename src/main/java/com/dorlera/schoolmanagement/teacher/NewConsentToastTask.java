/*
 * Runnable that shows the message it was built with as a long toast, using NewConsentActivity's
 * context.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class NewConsentToastTask implements Runnable {
    final NewConsentActivity activity;
    final String message;

    NewConsentToastTask(NewConsentActivity activity, String s) {
        this.activity = activity;
        message = s;
    }

    @Override
    public void run() {
        // The message is shown as given.
        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
    }
}
