package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * The download button: fetches the submissions of the selected students.
 */
class HwStudentDownloadClickListener implements View.OnClickListener {
    final HwStudentListActivity_ activity;

    HwStudentDownloadClickListener(HwStudentListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fetchAttachments();
    }
}
