/*
 * Calls onMaleChecked on ParentDetailFragment whenever the button's checked state changes, for
 * both checking and unchecking, since isChecked is not read.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ParentDetailFragment fragment;

    ToggleCheckListener(ParentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.onMaleChecked();
    }
}
