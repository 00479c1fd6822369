/*
 * Forwards a view click to the student list activity so it opens its review dialog; the listener
 * keeps no state of its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HwStudentListClickListener6 implements View.OnClickListener{

    private final HwStudentListActivity_ activity;

    HwStudentListClickListener6(HwStudentListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openReviewDialog();
    }
}
