/*
 * Click handler that matches the student adapter's selection to HwStudentListActivity's select-all
 * checkbox: when checked it calls selectAll, otherwise deselectAll.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HwStudentListClickListener implements View.OnClickListener {
    final HwStudentListActivity activity;

    HwStudentListClickListener(HwStudentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectAllCheckBox.isChecked()) {
            activity.studentAdapter.selectAll();
        } else {
            activity.studentAdapter.deselectAll();
        }
    }
}
