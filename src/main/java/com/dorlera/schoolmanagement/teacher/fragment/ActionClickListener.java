package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click handler that opens the teacher profile screen again.
 */
class ActionClickListener implements View.OnClickListener {

    final TeacherProfileFragment owner;

    ActionClickListener(TeacherProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openTeacherProfileScreen();
    }
}
