/*
 * Forwards every click to sendMessage on the held activity, regardless of the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendGroupMessageSendListener implements View.OnClickListener {
    final SendGroupMessageActivity_ activity;

    SendGroupMessageSendListener(SendGroupMessageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
