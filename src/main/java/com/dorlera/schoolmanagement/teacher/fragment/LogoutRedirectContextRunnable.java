/*
 * Logs the user out from the student search task: it clears the stored session preferences, opens
 * the login screen with the fragment's context and finishes the current activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRedirectContextRunnable implements Runnable {
	final StudentInformationFragment2.SearchStudentTask owner;

	LogoutRedirectContextRunnable(StudentInformationFragment2.SearchStudentTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.sessionPrefs.clear();
		Intent i = new Intent(owner.fragment.context, LoginActivity_.class);
		owner.fragment.startActivity(i);
		owner.fragment.getActivity().finish();
	}
}
