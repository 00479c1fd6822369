/*
 * Dialog click listener whose onClick does nothing; the stored activity is never read, so a click
 * adds no behavior of its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class LeaveNoopClickListener implements DialogInterface.OnClickListener {

    final NewLeaveActivity activity;

    LeaveNoopClickListener(NewLeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //no op
    }
}
