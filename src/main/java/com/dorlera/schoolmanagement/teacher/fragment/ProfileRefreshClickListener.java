/*
 * Click listener that forwards every click to the owner's onDisabilitiesClick; the clicked view is
 * not inspected.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ProfileRefreshClickListener implements View.OnClickListener {
    final TeacherProfileFragment2 owner;

    ProfileRefreshClickListener(TeacherProfileFragment2 teacherProfileFragment2) {
        this.owner = teacherProfileFragment2;
    }

    @Override
    public void onClick(View view) {
        this.owner.onDisabilitiesClick();
    }
}
