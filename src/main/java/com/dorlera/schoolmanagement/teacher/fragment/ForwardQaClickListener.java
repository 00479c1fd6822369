/*
 * Click handler that calls toggleBankDetail on the TeacherProfileFragment2 it holds, so each click
 * toggles the bank detail state once.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ForwardQaClickListener implements View.OnClickListener {
    final TeacherProfileFragment2 owner;

    ForwardQaClickListener(TeacherProfileFragment2 teacherProfileFragment2) {
        this.owner = teacherProfileFragment2;
    }

    @Override
    public void onClick(View view) {
        this.owner.toggleBankDetail();
    }
}
