/*
 * Click handler that passes each click to the activity's close, whichever view raised it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OtherDetailActivityClickListener implements View.OnClickListener {
    final OtherDetailActivity_ activity;

    OtherDetailActivityClickListener(OtherDetailActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
