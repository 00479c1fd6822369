/*
 * Forwards every click to the login activity's attemptSignIn method, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginSignInClickListener implements View.OnClickListener {

	private final LoginActivity_ activity;

	LoginSignInClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.attemptSignIn();
	}
}
