/*
 * Logs the teacher out by clearing the saved session, opening the login screen and finishing the
 * host activity, all reached through the load task's fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class DeactivatedLogoutRunnable implements Runnable {
	final TeacherInfoFragment.TeacherListLoadTask task;

	DeactivatedLogoutRunnable(TeacherInfoFragment.TeacherListLoadTask task) {
		this.task = task;
	}

	@Override
    public void run() {
		task.fragment.sessionPrefs.clearSession();
		Intent intent = new Intent(task.fragment.context,
				LoginActivity_.class);
		task.fragment.startActivity(intent);
		// getActivity() returns null once the fragment is detached, so this must run while it is
		// attached.
		task.fragment.getActivity().finish();
	}
}
