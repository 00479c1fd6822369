package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ActionClickListener2
implements View.OnClickListener
{
    final TeacherProfileFragment2 owner2;

    ActionClickListener2(TeacherProfileFragment2 object) {
        this.owner2 = object;
    }

    @Override
    public void onClick(View object) {
        this.owner2.openProfileDetails();
    }
}
