/*
 * Click handler that passes each click to the activity's openFilePicker, whatever view raised it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatActivityClickListener implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatActivityClickListener(ChatActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.openFilePicker();
    }
}
