package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click handler that calls showAnniversaryPicker on the profile fragment.
 */
class ListClickListener implements View.OnClickListener {

    final TeacherProfileFragment2 fragment;

    ListClickListener(TeacherProfileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAnniversaryPicker();
    }
}
