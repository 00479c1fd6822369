/*
 * Forwards a click on its view to the new-leave activity's textViewFromDate method and holds only
 * that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveClickListener implements View.OnClickListener {

    final NewLeaveActivity_ activity;

    LeaveClickListener(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.textViewFromDate();
    }
}
