/*
 * Click handler that calls clearAttachments on its NewLeaveActivity_ for any tap on the view it is
 * attached to.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewLeaveClickListener2 implements View.OnClickListener {
    final NewLeaveActivity_ activity;

    NewLeaveClickListener2(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.clearAttachments();
    }
}
