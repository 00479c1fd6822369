/*
 * Click handler that passes each click to the activity's openAudioPicker, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatActivityOptionClickListener implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatActivityOptionClickListener(ChatActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.openAudioPicker();
    }
}
