/*
 * Click listener that forwards each tap to the stored TeacherProfileFragment2's toggleOptionsMenu,
 * whatever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class DataClickListener implements View.OnClickListener {

    final TeacherProfileFragment2 owner;

    DataClickListener(TeacherProfileFragment2 teacherProfileFragment) {
        owner = teacherProfileFragment;
    }

    @Override
    public void onClick(View v) {
        owner.toggleOptionsMenu();
    }
}
