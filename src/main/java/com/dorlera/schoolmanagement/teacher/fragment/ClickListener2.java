package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Forwards clicks from the bound view to openTeacherProfile2Screen on the owning fragment.
 */
class ClickListener2 implements View.OnClickListener {
    ClickListener2(ChangePasswordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openTeacherProfile2Screen();
    }

    final ChangePasswordFragment2 owner;
}
