/*
 * Click listener that closes the message detail screen through the activity's closeScreen method.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class MessageDetailBackClickListener implements View.OnClickListener {
    final MessageDetailActivity_ activity;

    MessageDetailBackClickListener(MessageDetailActivity_ messageDetailActivity_) {
        this.activity = messageDetailActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeScreen();
    }
}
