/*
 * Click listener that calls verifyOtp on the login screen it holds whenever the attached view is
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginClickListener4
	implements View.OnClickListener
{
	final LoginActivity_ activity;

	LoginClickListener4(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.verifyOtp();
	}
}
