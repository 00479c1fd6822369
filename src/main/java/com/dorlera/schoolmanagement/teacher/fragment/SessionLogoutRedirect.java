package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Sends the user from the sync task's owner to LoginActivity_. sessionPrefs.a() runs first, then
 * the new screen starts, and finish() on e() comes last.
 */
class SessionLogoutRedirect implements Runnable {
    final PendingMessagesFragment.AnsweredSyncTask task;

    SessionLogoutRedirect(PendingMessagesFragment.AnsweredSyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.sessionPrefs.a();
        Intent intent = new Intent(task.owner.e(), LoginActivity_.class);
        task.owner.a(intent);
        task.owner.e().finish();
    }
}
