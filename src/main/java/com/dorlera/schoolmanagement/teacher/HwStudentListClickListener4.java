/*
 * Click handler that calls openFolder on the HwStudentListActivity_ given to its constructor; the
 * clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HwStudentListClickListener4 implements android.view.View.OnClickListener {
    final HwStudentListActivity_ activity;

    HwStudentListClickListener4(HwStudentListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openFolder();
    }
}
