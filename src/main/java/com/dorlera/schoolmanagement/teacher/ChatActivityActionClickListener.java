/*
 * Click handler that passes each click to the activity's openVideoPicker, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatActivityActionClickListener implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatActivityActionClickListener(ChatActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.openVideoPicker();
    }
}
