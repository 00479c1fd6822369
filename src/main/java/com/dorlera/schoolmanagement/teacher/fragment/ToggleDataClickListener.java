/*
 * Toggles the personal detail section of TeacherProfileFragment2 on each click of the attached
 * view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ToggleDataClickListener implements View.OnClickListener {
    final TeacherProfileFragment2 fragment;

    ToggleDataClickListener(TeacherProfileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.togglePersonalDetail();
    }
}
