/*
 * Click listener that ignores the clicked view and asks its AttendanceActivity_ to closeScreen().
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class AttendanceClickListener implements View.OnClickListener {
    final AttendanceActivity_ owner;

    AttendanceClickListener(final AttendanceActivity_ activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.closeScreen();
    }
}
