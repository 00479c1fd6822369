/*
 * Submits the ParentDetailFragment form when the attached view is clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener7 implements View.OnClickListener {
    final ParentDetailFragment fragment;

    ReloadClickListener7(ParentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitForm();
    }
}
