package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Sends the user from the refresh task's owner to LoginActivity_. sessionPrefs.clearPreferences() runs before the
 * new screen starts, and finish() on getActivity() comes last.
 */
class LogoutRedirect3 implements Runnable {
    final AssignmentFragment.AssignmentRefreshTask task;

    LogoutRedirect3(AssignmentFragment.AssignmentRefreshTask task) {
        this.task = task;
    }

    /**
     * The steps run in order on every call. The owner is reached through task.owner, so it must
     * still be attached when this runs.
     */
    @Override
    public void run() {
        task.owner.sessionPrefs.clearPreferences();
        Intent intent = new Intent(task.owner.getActivity(), LoginActivity_.class);
        task.owner.startActivity(intent);
        task.owner.getActivity().finish();
    }
}
