/*
 * Ends the session for the fragment behind a PendingMessagesFragment answered-refresh task: it
 * clears stored session data, opens the login screen and finishes the host activity, so back
 * cannot return.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class AnsweredLoginRedirectTask implements
		Runnable {
	final PendingMessagesFragment.AnsweredRefreshTask task;

	AnsweredLoginRedirectTask(PendingMessagesFragment.AnsweredRefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.sessionPrefs.clearSession();
		Intent intent = new Intent(task.fragment.getActivity(),
				LoginActivity_.class);
		task.fragment.startActivity(intent);
		task.fragment.getActivity().finish();
	}
}
