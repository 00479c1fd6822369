/*
 * Click listener that forwards every click to onStagesClick on the owning TeacherProfileFragment2,
 * whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ActionClickListener4 implements View.OnClickListener {
    final TeacherProfileFragment2 owner;

    ActionClickListener4(final TeacherProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onStagesClick();
    }
}
