/*
 * Click listener that asks the ChatActivity_ it was built with to delete the selected messages.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
  final ChatActivity_ activity;

  ChatClickListener(ChatActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.deleteSelectedMessages();
  }
}
