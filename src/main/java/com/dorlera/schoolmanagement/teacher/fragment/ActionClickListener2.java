/*
 * Click listener that calls openChangePasswordScreen on its TeacherProfileFragment whenever the
 * view it is attached to is clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ActionClickListener2
implements View.OnClickListener
{
    final TeacherProfileFragment owner;

    ActionClickListener2(TeacherProfileFragment object) {
        this.owner = object;
    }

    @Override
    public void onClick(View object) {
        this.owner.openChangePasswordScreen();
    }
}
