/*
 * Hides the dialog and opens the image picker with camera capture on and at most 3 images, under
 * request code 256. The picked images come back to the chat activity's onActivityResult with that
 * code.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;

class ChatImagePickClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final Dialog dialog;

    ChatImagePickClickListener(ChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        Intent intent = new Intent(activity.context, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 3);
        activity.startActivityForResult(intent, 256);
    }
}
