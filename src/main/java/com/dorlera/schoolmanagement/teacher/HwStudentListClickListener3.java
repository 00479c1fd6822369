/*
 * Click handler that leaves the homework student list by delegating to the activity's closeScreen
 * method.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HwStudentListClickListener3 implements View.OnClickListener {
    final HwStudentListActivity_ binder;

    HwStudentListClickListener3(HwStudentListActivity_ binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.closeScreen();
    }
}
