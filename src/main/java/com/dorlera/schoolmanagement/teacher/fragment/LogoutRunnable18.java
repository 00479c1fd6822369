/*
 * Logs out when ProfileFragment's transport fetch task reports a logout: it clears the session
 * through sessionPrefs, opens LoginActivity_ from the fragment's context field and finishes the
 * host activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable18 implements Runnable {
	final ProfileFragment.TransportFetchTask task;

	LogoutRunnable18(ProfileFragment.TransportFetchTask task) {

		this.task = task;
	}

	public void run() {
		this.task.fragment.sessionPrefs.logout();
		
		Intent target = new Intent(this.task.fragment.context, LoginActivity_.class);
		
		this.task.fragment.startActivity(target);
		
		this.task.fragment.getActivity().finish();
	}
}
