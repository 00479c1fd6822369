/*
 * A click listener that forwards every click to openNewAssignment() on the AssignmentFragment2 it
 * holds.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener11 implements View.OnClickListener {
    final AssignmentFragment2 fragment;

    ReloadClickListener11(AssignmentFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openNewAssignment();
    }
}
