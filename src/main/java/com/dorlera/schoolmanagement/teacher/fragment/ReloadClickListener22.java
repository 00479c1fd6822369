/*
 * Click handler that calls openTeacherProfile2Screen on its TeacherProfileFragment2.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener22 implements View.OnClickListener {
    TeacherProfileFragment2 owner;
    ReloadClickListener22(TeacherProfileFragment2 fragment2) {
        owner = fragment2;
    }

    public void onClick(View v) {
        owner.openTeacherProfile2Screen();
    }
}
