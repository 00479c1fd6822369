/*
 * Cancel button handler for the attachment picker dialog on the new assignment screen. Its only
 * action is to hide the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class AssignmentFilePickCancelListener implements View.OnClickListener {
    final NewAssignmentActivity activity;

    final Dialog dialog;

    AssignmentFilePickCancelListener(NewAssignmentActivity aActivity, Dialog aDialog) {
        activity = aActivity;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        // hide() leaves the dialog undismissed, so it can be shown again.
        dialog.hide();
    }
}
