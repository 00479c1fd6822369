/*
 * Submits the TeacherProfileFragment2 profile when the attached view is clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
    final TeacherProfileFragment2 fragment;

    SyncClickListener(TeacherProfileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitProfile();
    }
}
