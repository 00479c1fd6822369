/*
 * Click listener that starts image picking by calling openImagePicker on the held chat activity;
 * the clicked view is not used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatClickListener5 implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatClickListener5(ChatActivity_ chatActivity_) {
        this.activity = chatActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.openImagePicker();
    }
}
