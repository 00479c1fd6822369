/*
 * Logs out from a homework fetch task: clears the stored session, opens the login screen and
 * finishes the host activity so it leaves the back stack.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable23 implements Runnable {
    final HomeworkFragment.FetchHomeworkTask task;

    LogoutRunnable23(HomeworkFragment.FetchHomeworkTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.sessionPrefs.clearSession();
        // The owner must still be attached when this runs, since getActivity() is used here and
        // below.
        Intent intent = new Intent(this.task.owner.getActivity(), LoginActivity_.class);
        this.task.owner.startActivity(intent);
        this.task.owner.getActivity().finish();
    }
}
