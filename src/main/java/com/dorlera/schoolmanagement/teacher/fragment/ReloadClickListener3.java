/*
 * Holds a TeacherProfileFragment and calls its openVehicleScreen on every click, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Any click opens the self-transport screen.
 */
class ReloadClickListener3 implements View.OnClickListener {
	final TeacherProfileFragment fragment;

	ReloadClickListener3(TeacherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.openVehicleScreen();
	}
}
