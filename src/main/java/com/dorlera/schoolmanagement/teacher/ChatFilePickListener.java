/*
 * Click listener for a ChatActivity dialog that hides the dialog and opens the file picker's
 * NormalFilePickActivity for up to three documents with the listed suffixes.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;

class ChatFilePickListener implements View.OnClickListener {

    final ChatActivity activity;
    final Dialog dialog;

    ChatFilePickListener(ChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();

        Intent intent = new Intent(activity.context, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", 3);
        intent.putExtra("Suffix", new String[] {"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});

        // The picked files come back to ChatActivity's onActivityResult with request code 1024.
        activity.startActivityForResult(intent, 1024);

        // After hide() above, dismiss() releases the dialog once the picker is launched.
        dialog.dismiss();
    }
}
