/*
 * Ends the session for the fragment behind a group sync task: it clears stored session data, opens
 * the login screen, then finishes the hosting activity so going back does not return to it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable14 implements Runnable {
    final ChatListFragment.GroupSyncTask task;

    LogoutRunnable14(ChatListFragment.GroupSyncTask syncTask) {
        task = syncTask;
    }

    @Override
    public void run() {
        task.owner.sessionPrefs.clearSession();
        Intent intent = new Intent(task.owner.context, LoginActivity_.class);
        task.owner.startActivity(intent);
        task.owner.getActivity().finish();
    }
}
