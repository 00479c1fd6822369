/*
 * Click listener that calls openTeacherProfileScreen on the owning profile fragment for any click,
 * whatever view was tapped.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final TeacherProfileFragment2 owner;

    ProfileClickListener(TeacherProfileFragment2 teacherProfileFragment2) {
        this.owner = teacherProfileFragment2;
    }

    @Override
    public void onClick(View view) {
        this.owner.openTeacherProfileScreen();
    }
}
