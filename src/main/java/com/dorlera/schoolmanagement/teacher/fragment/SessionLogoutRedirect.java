package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Sends the user from the sync task's owner to LoginActivity_. sessionPrefs.clearPreferences() runs first, then
 * the new screen starts, and finish() on getActivity() comes last.
 */
class SessionLogoutRedirect implements Runnable {
    final PendingMessagesFragment.AnsweredSyncTask task;

    SessionLogoutRedirect(PendingMessagesFragment.AnsweredSyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.sessionPrefs.clearPreferences();
        Intent intent = new Intent(task.owner.getActivity(), LoginActivity_.class);
        task.owner.startActivity(intent);
        task.owner.getActivity().finish();
    }
}
