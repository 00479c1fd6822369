package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Forwards the tap to the owning fragment's showTeacherTab and ignores the view.
 */
class ActionClickListener8 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        outerFragment.showTeacherTab();
    }

    final LeaveApprovalFragment2 outerFragment;

    ActionClickListener8(LeaveApprovalFragment2 outerFragment) {
        this.outerFragment = outerFragment;
    }
}
