/*
 * Forwards every click to the login activity's openForgotPassword method and ignores the clicked
 * view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginForgotPasswordClickListener implements View.OnClickListener {

	private final LoginActivity_ activity;

	LoginForgotPasswordClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openForgotPassword();
	}
}
