package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ActionClickListener3 implements View.OnClickListener {
    final StudentInformationFragment owner;

    ActionClickListener3(StudentInformationFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click calls showStudent, with no state check.
        owner.showStudent();
    }
}
