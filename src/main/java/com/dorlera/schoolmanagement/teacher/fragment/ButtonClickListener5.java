/*
 * Click listener that calls showDatePicker() on the admission form fragment it was built with.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ButtonClickListener5 implements View.OnClickListener {

	final AdmissionFormFragment fragment;


	ButtonClickListener5(AdmissionFormFragment admissionFormFragment) {
		this.fragment = admissionFormFragment;
	}

	public void onClick(View v) {
		this.fragment.showDatePicker();
		 
	}
}
