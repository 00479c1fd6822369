/*
 * Logs the teacher out from the message refresh task by clearing the stored session and opening
 * the login screen. It then finishes the current activity so it leaves the back stack.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable15 implements Runnable {
    final MessageListFragment.RefreshMessagesTask host;

    LogoutRunnable15(MessageListFragment.RefreshMessagesTask refreshMessagesTask) {
        host = refreshMessagesTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        host.outer.sessionPrefs.clearSession();
        Intent intent = new Intent(host.outer.getActivity(), LoginActivity_.class);
        host.outer.startActivity(intent);
        host.outer.getActivity().finish();
    }
}
