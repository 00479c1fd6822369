/*
 * Marks the leave request approved, then asks for a remark through showRemarkDialog.
 */
package com.dorlera.schoolmanagement.teacher;

class LeaveApprovalTeacherDetailApproveTask implements Runnable {
    final LeaveApprovalTeacherDetailActivity activity;

    LeaveApprovalTeacherDetailApproveTask(LeaveApprovalTeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // remark is set before the dialog opens, so the dialog sees "Approved".
        activity.remark="Approved";
        activity.showRemarkDialog();
    }
}
