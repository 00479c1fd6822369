/*
 * Hides the attachment dialog and opens AudioPickActivity from ChatActivity, letting the user pick
 * up to three files. The result returns to the activity under request code 768.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.AudioPickActivity;

class AudioPickClickListener2 implements View.OnClickListener {

    final ChatActivity activity;

    final Dialog dialog;

    AudioPickClickListener2(ChatActivity activity, Dialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.hide();
        // The cap is a fixed three and does not depend on attachments already chosen.
        int remainingCodes = 3;
        Intent audioPickIntent = new Intent(activity.context, AudioPickActivity.class);
        audioPickIntent.putExtra("MaxNumber", remainingCodes);
        activity.startActivityForResult(audioPickIntent, 768);
    }
}
