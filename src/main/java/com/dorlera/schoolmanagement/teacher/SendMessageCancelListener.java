/*
 * Cancel button handler for a dialog on the send student message screen. It hides the dialog and
 * leaves selections untouched.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class SendMessageCancelListener implements View.OnClickListener {
    final SendStudentMessageActivity activity;

    final Dialog dialog;

    SendMessageCancelListener(SendStudentMessageActivity aActivity, Dialog aDialog) {
        activity = aActivity;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
