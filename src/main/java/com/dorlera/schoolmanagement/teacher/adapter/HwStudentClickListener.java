/*
 * Forwards a tap on a student row to the adapter's listener, passing the student captured when the
 * listener was created, and leaves the response to that listener.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.HwStudentDetails;

class HwStudentClickListener implements View.OnClickListener {

    final HwStudentAdapter adapter;
    final HwStudentDetails student;

    HwStudentClickListener(HwStudentAdapter adapter, HwStudentDetails student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onStudentClicked(student);
    }
}
