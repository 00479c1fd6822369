/*
 * Calls onFemaleChecked on the ParentDetailFragment given at construction on every change of the
 * attached button's checked state, in either direction, without passing the new value.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.CompoundButton;

class ToggleCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final ParentDetailFragment owner;

    ToggleCheckListener2(ParentDetailFragment parentDetailFragment) {
        owner = parentDetailFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.onFemaleChecked();
    }
}
