/*
 * Click listener that calls openNewLeave on its LeaveApplicationFragment whenever the attached
 * view is clicked, whichever view it is.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener2
implements View.OnClickListener
{
    final LeaveApplicationFragment owner;

    ReloadClickListener2(LeaveApplicationFragment object) {
        this.owner = object;
    }

    @Override
    public void onClick(View object) {
        this.owner.openNewLeave();
    }
}
