/*
 * Logs the user out from the teacher query task: it wipes session preferences, launches the login
 * activity and finishes the hosting activity so it leaves the stack.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRedirectRunnable implements Runnable {
	final QueryListFragment.TeacherQueryTask owner;

	LogoutRedirectRunnable(QueryListFragment.TeacherQueryTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.sessionPrefs.clear();
		Intent i = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
		owner.fragment.startActivity(i);
		owner.fragment.getActivity().finish();
	}
}
