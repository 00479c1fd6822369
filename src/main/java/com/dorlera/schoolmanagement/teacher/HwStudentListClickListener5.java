/*
 * Calls the activity's closeScreen on every click, ignoring which view was clicked, so attaching
 * it to any other view also closes the screen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends back-image clicks to HwStudentListActivity_.closeScreen.
 */
class HwStudentListClickListener5
        implements View.OnClickListener {
    final HwStudentListActivity_ activity;

    HwStudentListClickListener5(HwStudentListActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.closeScreen();
    }
}
