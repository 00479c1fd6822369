/*
 * A click handler that calls showRecordHint on the bound chat activity for every tap, ignoring the
 * view passed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatActivityClickListener2 implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatActivityClickListener2(ChatActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.showRecordHint();
    }
}
