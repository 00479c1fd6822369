/*
 * Forwards each click on its view to activity.toggleFavorite(); no state is kept beyond the
 * activity reference.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveApprovalDetailSubmitClickListener implements View.OnClickListener {
    final LeaveApprovalDetailActivity_ activity;

    LeaveApprovalDetailSubmitClickListener(LeaveApprovalDetailActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
