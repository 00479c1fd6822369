package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.CompoundButton;

/**
 * The checked state is ignored. onFemaleChecked runs on every toggle, on or off.
 */
class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
	final AdmissionFormFragment fragment;

	CheckedChangeListener2(AdmissionFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		this.fragment.onFemaleChecked();
	}
}
