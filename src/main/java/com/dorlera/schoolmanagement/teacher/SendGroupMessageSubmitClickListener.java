package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendGroupMessageSubmitClickListener implements View.OnClickListener {
    final SendGroupMessageActivity_ activity;

    SendGroupMessageSubmitClickListener(SendGroupMessageActivity_ sendGroupMessageActivity_) {
        this.activity = sendGroupMessageActivity_;
    }

    /**
     * A click only calls the empty applyTypeFaces on the activity. Nothing is submitted from this listener.
     */
    @Override
    public void onClick(View v) {
        this.activity.applyTypeFaces();
    }
}
