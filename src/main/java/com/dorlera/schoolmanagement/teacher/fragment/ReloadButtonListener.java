package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadButtonListener implements View.OnClickListener {
    final StudentInformationFragment owner;

    ReloadButtonListener(StudentInformationFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click calls showParent2, with no state check.
        owner.showParent2();
    }
}
