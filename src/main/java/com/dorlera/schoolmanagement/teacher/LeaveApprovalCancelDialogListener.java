/*
 * Negative-button handler for a dialog in LeaveApprovalTeacherDetailActivity that cancels the
 * dialog without submitting anything.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class LeaveApprovalCancelDialogListener implements android.content.DialogInterface.OnClickListener {

    final LeaveApprovalTeacherDetailActivity activity;

    LeaveApprovalCancelDialogListener(LeaveApprovalTeacherDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // cancel() also runs any cancel listener set on the dialog, which dismiss() would not.
        dialog.cancel();
    }
}
