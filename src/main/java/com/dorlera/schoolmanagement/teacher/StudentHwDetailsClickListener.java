/*
 * Click listener that calls closeScreen on the student homework details activity it holds,
 * whatever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class StudentHwDetailsClickListener implements View.OnClickListener {
    final StudentHwDetailsActivity_ activity;

    StudentHwDetailsClickListener(StudentHwDetailsActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
