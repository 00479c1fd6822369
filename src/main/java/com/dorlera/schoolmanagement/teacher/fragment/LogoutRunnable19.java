package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Runnable for the "Logout" reply of AttendanceLoadTask. It clears the session, opens
 * LoginActivity_ and finishes the screen from getActivity().
 */
class LogoutRunnable19 implements Runnable {
	final AttendanceFragment.AttendanceLoadTask task;

	LogoutRunnable19(AttendanceFragment.AttendanceLoadTask task) {

		this.task = task;
	}

	public void run() {
		this.task.fragment.sessionPrefs.logout();
		
		Intent target = new Intent(this.task.fragment.getActivity(), LoginActivity_.class);
		
		this.task.fragment.startActivity(target);
		
		this.task.fragment.getActivity().finish();
	}
}
