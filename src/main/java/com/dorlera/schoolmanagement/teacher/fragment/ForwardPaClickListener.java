/*
 * Click handler that calls toggleAddressDetail on the TeacherProfileFragment2 it holds, so each
 * click toggles the address detail state once.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ForwardPaClickListener implements View.OnClickListener {
    final TeacherProfileFragment2 owner;

    ForwardPaClickListener(TeacherProfileFragment2 teacherProfileFragment2) {
        this.owner = teacherProfileFragment2;
    }

    @Override
    public void onClick(View view) {
        this.owner.toggleAddressDetail();
    }
}
