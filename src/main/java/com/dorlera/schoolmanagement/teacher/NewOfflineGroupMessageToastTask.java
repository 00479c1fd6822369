/*
 * Runnable that shows a long toast with the message captured at construction, using the offline
 * group message activity's context.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class NewOfflineGroupMessageToastTask implements Runnable {
    final NewOfflineSendGroupMessageActivity activity;
    final String message;

    NewOfflineGroupMessageToastTask(NewOfflineSendGroupMessageActivity activity, String message) {
        this.activity = activity;
        this.message=message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
    }
}
