package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Runnable for the "Logout" reply of ExamScheduleTask. It clears the session, opens LoginActivity_
 * and finishes the screen from getActivity().
 */
class LogoutRunnable20 implements Runnable {
	final ExamScheduleFragment2.ExamScheduleTask task;

	LogoutRunnable20(ExamScheduleFragment2.ExamScheduleTask task) {

		this.task = task;
	}

	public void run() {
		this.task.fragment.sessionPrefs.logout();
		
		Intent target = new Intent(this.task.fragment.getActivity(), LoginActivity_.class);
		
		this.task.fragment.startActivity(target);
		
		this.task.fragment.getActivity().finish();
	}
}
