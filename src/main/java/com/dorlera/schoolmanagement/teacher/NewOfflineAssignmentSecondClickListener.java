/*
 * Click handler on the new offline assignment screen that asks the activity to show the attachment
 * dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewOfflineAssignmentSecondClickListener implements View.OnClickListener {
    final NewOfflineAssignmentActivity_ activity;

    NewOfflineAssignmentSecondClickListener(NewOfflineAssignmentActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showAttachmentDialog();
    }
}
