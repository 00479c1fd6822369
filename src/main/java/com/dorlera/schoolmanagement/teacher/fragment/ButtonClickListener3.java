package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ButtonClickListener3 implements View.OnClickListener {
    final LeaveApprovalFragment2 owner;

    ButtonClickListener3(LeaveApprovalFragment2 leaveApprovalFragment2) {
        this.owner = leaveApprovalFragment2;
    }

    /**
     * Forwards every tap to showStudentTab on the leave approval fragment.
     */
    public void onClick(View v) {
        this.owner.showStudentTab();
    }
}
