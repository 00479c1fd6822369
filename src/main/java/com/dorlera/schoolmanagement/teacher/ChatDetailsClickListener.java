/*
 * Click listener that calls closeScreen on the chat message details activity it holds, whatever
 * view raised the click.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatDetailsClickListener implements View.OnClickListener {
    final ChatMessageDetailsActivity_ activity;

    ChatDetailsClickListener(ChatMessageDetailsActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
