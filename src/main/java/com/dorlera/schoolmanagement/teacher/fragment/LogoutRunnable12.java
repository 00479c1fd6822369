/*
 * Logs out from a teacher-list load task: clears the stored session, starts the login screen and
 * finishes the host activity so Back cannot return to it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable12 implements Runnable {
    final TeacherListFragment.TeacherLoadTask task;

    LogoutRunnable12(TeacherListFragment.TeacherLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.sessionPrefs.clearSession();
        // Uses the owner's context field rather than getActivity(), but getActivity() below must
        // still be non-null.
        Intent intent = new Intent(this.task.owner.context, LoginActivity_.class);
        this.task.owner.startActivity(intent);
        this.task.owner.getActivity().finish();
    }
}
