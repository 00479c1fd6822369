/*
 * Forwards any click on the attached button to the owning profile fragment's toggleOtherDetail,
 * ignoring which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ButtonClickListener4 implements View.OnClickListener {
    final TeacherProfileFragment2 owner;

    ButtonClickListener4(TeacherProfileFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.toggleOtherDetail();
    }
}
