/*
 * Handles a tap in the attachment dialog. It hides the dialog and, if there is still room under
 * the attachment cap, opens an audio picker limited to that room; otherwise it shows a limit
 * message.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.AudioPickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class AttachmentPickClickListener implements View.OnClickListener {
    private final SendTeacherMessageActivity activity;
    private final Dialog dialog;

    AttachmentPickClickListener(SendTeacherMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.hide();
        // The room left is the cap minus the paths already attached. With a cap of 5 and 2 paths,
        // the picker is told at most 3. A result of zero or less shows the limit message instead.
        int remaining = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (remaining > 0) {
            Intent intent1 = new Intent(activity, AudioPickActivity.class);
            intent1.putExtra("MaxNumber", remaining);
            activity.startActivityForResult(intent1, 768);
            return;
        }
        activity.dialogUtility.showMessage("Maximum attachment limit");
    }
}
