package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Runnable for the "Logout" reply of LoadLeavesTask. It ends the session, then opens
 * LoginActivity_ and finishes the screen from getActivity().
 */
class LogoutRunnable17 implements Runnable {
	final LeaveApplicationFragment2.LoadLeavesTask task;

	LogoutRunnable17(LeaveApplicationFragment2.LoadLeavesTask task) {

		this.task = task;
	}

	public void run() {
		// The session is cleared first, so the stored session is already gone when the login
		// screen is opened.
		this.task.fragment.sessionPrefs.logout();
		
		Intent target = new Intent(this.task.fragment.getActivity(), LoginActivity_.class);
		
		this.task.fragment.startActivity(target);
		
		this.task.fragment.getActivity().finish();
	}
}
