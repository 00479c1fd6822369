/*
 * Runnable that shows a long toast with a fixed message through the activity's context. It lets
 * the toast be passed to code that runs Runnables, such as a UI-thread post.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class ChatToastTask implements Runnable {
    final ChatActivity activity;
    final String message;

    ChatToastTask(ChatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The message is captured at construction, so later changes to the caller's variable do
        // not affect what is shown.
        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
    }
}
