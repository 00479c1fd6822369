/*
 * Runnable that ends the session from the leave sync task: it clears the session preferences,
 * starts LoginActivity_ and finishes the fragment's activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class SessionLogoutRunnable implements Runnable {

    final LeaveApplicationFragment2.SyncLeavesTask task;

    SessionLogoutRunnable(LeaveApplicationFragment2.SyncLeavesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.sessionPrefs.clearPreferences();
        Intent i = new Intent(task.owner.getActivity(), LoginActivity_.class);
        task.owner.startActivity(i);
        // Finishing the activity keeps the back key from reopening this screen after login.
        task.owner.getActivity().finish();
    }
}
