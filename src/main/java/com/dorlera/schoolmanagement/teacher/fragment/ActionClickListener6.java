package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Click listener that calls showDatePicker on the parent detail fragment.
 */
class ActionClickListener6 implements View.OnClickListener {
    final ParentDetailFragment owner;

    ActionClickListener6(ParentDetailFragment parentDetailFragment) {
        owner = parentDetailFragment;
    }

    @Override
    public void onClick(View v) {
        owner.showDatePicker();
    }
}
