package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ActionClickListener7 implements View.OnClickListener {
    final TeacherProfileFragment2 owner;

    ActionClickListener7(TeacherProfileFragment2 teacherFragment2) {
        this.owner = teacherFragment2;
    }

    /**
     * Forwards every tap to onSubjectsClick on the owning profile fragment.
     */
    public void onClick(View v) {
        this.owner.onSubjectsClick();
    }
}
