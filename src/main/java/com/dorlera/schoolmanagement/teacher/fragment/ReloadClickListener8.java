/*
 * Click handler that calls openChangePasswordScreen on its TeacherProfileFragment2.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener8 implements View.OnClickListener {
    TeacherProfileFragment2 owner;
    ReloadClickListener8(TeacherProfileFragment2 fragment2) {
        owner = fragment2;
    }

    public void onClick(View v) {
        owner.openChangePasswordScreen();
    }
}
