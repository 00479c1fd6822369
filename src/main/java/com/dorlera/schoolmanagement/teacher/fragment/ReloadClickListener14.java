/*
 * Click listener whose only action is to call toggleChatMode() on the teacher list fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener14 implements View.OnClickListener {

    final TeacherListFragment3 teacherListFragment;

    ReloadClickListener14(TeacherListFragment3 teacherListFragment)
    {
        this.teacherListFragment = teacherListFragment;
    }

    @Override
    public void onClick(View v) {
        teacherListFragment.toggleChatMode();
    }
}
