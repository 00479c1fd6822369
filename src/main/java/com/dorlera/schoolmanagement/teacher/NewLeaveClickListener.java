/*
 * Click handler that calls the new leave screen's buttonSend method for any click and ignores the
 * clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewLeaveClickListener implements View.OnClickListener {
    final NewLeaveActivity_ activity;

    NewLeaveClickListener(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.buttonSend();
    }
}
