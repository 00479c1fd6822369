/*
 * Logs the user out from the MyBox refresh task by clearing session preferences, starting the
 * login screen from the fragment's activity and then finishing that activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRedirectListRunnable implements Runnable {
	final MyBoxFragment.MyBoxRefreshTask owner;

	LogoutRedirectListRunnable(MyBoxFragment.MyBoxRefreshTask owner) {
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
