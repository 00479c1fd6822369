/*
 * Forwards every click to the login activity's openAdmissionRequest method and ignores the clicked
 * view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginAdmissionRequestClickListener implements View.OnClickListener {

	private final LoginActivity_ activity;

	LoginAdmissionRequestClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openAdmissionRequest();
	}
}
