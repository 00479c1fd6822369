/*
 * Ends the session and returns to login. It clears the stored session data, starts the login
 * activity from the task's fragment, then finishes the host activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable implements Runnable {
	final StudentInformationFragment2.RollNumberTask parent;

	LogoutRunnable(StudentInformationFragment2.RollNumberTask task) {
		this.parent = task;
	}

	@Override
	public void run() {
		this.parent.fragment.sessionPrefs.clearSession();
		Intent intent = new Intent(this.parent.fragment.context, LoginActivity_.class);
		this.parent.fragment.startActivity(intent);
		this.parent.fragment.getActivity().finish();
	}
}
