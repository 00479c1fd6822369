package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class NewConsentToastTask implements Runnable {
    final NewConsentActivity activity;
    final String message;

    NewConsentToastTask(NewConsentActivity newconsentactivity, String s) {
        activity = newconsentactivity;
        message = s;
    }

    @Override
    public void run() {
        // Duration 1 is Toast.LENGTH_LONG, and the message is shown as given.
        Toast.makeText(activity.context, message, 1).show();
    }
}
