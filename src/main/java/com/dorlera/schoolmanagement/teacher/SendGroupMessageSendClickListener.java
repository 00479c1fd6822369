/*
 * Click listener that closes the group message screen through the activity's closeScreen method.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendGroupMessageSendClickListener implements View.OnClickListener {
    final SendGroupMessageActivity_ activity;

    SendGroupMessageSendClickListener(SendGroupMessageActivity_ sendGroupMessageActivity_) {
        this.activity = sendGroupMessageActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeScreen();
    }
}
