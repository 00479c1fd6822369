/*
 * Logs the user out from the consent fetch task by clearing session preferences, starting the
 * login screen and finishing the fragment's hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRedirectTabRunnable implements Runnable {
	final ConsentListFragment.FetchConsentsTask owner;

	LogoutRedirectTabRunnable(ConsentListFragment.FetchConsentsTask owner) {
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
