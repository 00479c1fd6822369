/*
 * Click listener that forwards every click to the QueryFragment's switchToTeacher method and
 * ignores the clicked view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class FragmentClickListener2 implements View.OnClickListener {
    final QueryFragment fragment;

    FragmentClickListener2(final QueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.switchToTeacher();
    }
}
