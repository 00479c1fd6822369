package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener4 implements View.OnClickListener {
    final StudentInformationFragment owner;

    ReloadClickListener4(StudentInformationFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click calls showParent1, with no state check.
        owner.showParent1();
    }
}
