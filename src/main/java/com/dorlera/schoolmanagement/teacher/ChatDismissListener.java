/*
 * Click listener that hides its Dialog on tap; hide() keeps the dialog object so it can be shown
 * again, unlike dismiss().
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class ChatDismissListener implements View.OnClickListener {

    final ChatActivity activity;
    final Dialog dialog;

    ChatDismissListener(ChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
