/*
 * Click handler that forwards every tap to the chat activity's camera-capture method and keeps no
 * state of its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatClickListener4 implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatClickListener4(ChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openCameraCapture();
    }
}
