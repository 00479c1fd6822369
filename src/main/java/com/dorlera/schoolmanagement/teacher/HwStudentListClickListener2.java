/*
 * Click listener that calls showAttachmentOptions on the held student list activity; the clicked
 * view is not used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HwStudentListClickListener2
    implements View.OnClickListener
{

    final HwStudentListActivity activity;

    HwStudentListClickListener2(HwStudentListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showAttachmentOptions();
    }
}
