/*
 * Dialog button handler for LeaveApprovalDetailActivity that does nothing except cancel the dialog
 * it belongs to.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final LeaveApprovalDetailActivity activity;

    DialogCancelListener(LeaveApprovalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
