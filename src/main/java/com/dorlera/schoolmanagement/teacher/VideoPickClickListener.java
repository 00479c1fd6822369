/*
 * Hides the attachment dialog and opens VideoPickActivity from ChatActivity, with camera recording
 * offered and up to three videos. The result returns under request code 512.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.VideoPickActivity;

class VideoPickClickListener implements View.OnClickListener {

    final ChatActivity activity;

    final Dialog dialog;

    VideoPickClickListener(ChatActivity activity, Dialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.hide();
        // The cap is a fixed three and is not reduced by attachments already chosen.
        int remainingCodes = 3;
        Intent videoPickIntent = new Intent(activity.context, VideoPickActivity.class);
        videoPickIntent.putExtra("IsNeedCamera", true);
        videoPickIntent.putExtra("MaxNumber", remainingCodes);
        activity.startActivityForResult(videoPickIntent, 512);
    }
}
