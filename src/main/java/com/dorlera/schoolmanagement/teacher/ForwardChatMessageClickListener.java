/*
 * Click listener that closes ForwardChatMessageActivity_ through its closeActivity method on any
 * click, whichever view was tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForwardChatMessageClickListener implements View.OnClickListener {
    final ForwardChatMessageActivity_ activity;

    ForwardChatMessageClickListener(ForwardChatMessageActivity_ forwardChatMessageActivity_) {
        activity = forwardChatMessageActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
