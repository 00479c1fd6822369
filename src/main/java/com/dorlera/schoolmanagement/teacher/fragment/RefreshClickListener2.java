package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click handler that calls showDobPicker on the profile fragment. Nothing here refreshes data.
 */
class RefreshClickListener2 implements View.OnClickListener {

    final TeacherProfileFragment2 fragment;

    RefreshClickListener2(TeacherProfileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDobPicker();
    }
}
