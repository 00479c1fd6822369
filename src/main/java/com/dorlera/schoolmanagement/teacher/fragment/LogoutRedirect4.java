/*
 * Logs out on behalf of FetchMessagesTask, reaching the fragment through the task's field. It
 * clears sessionPrefs, starts LoginActivity_ and finishes the current activity, so pressing back
 * does not return to it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRedirect4 implements Runnable {
    final MessageListFragment.FetchMessagesTask owner;

    LogoutRedirect4(final MessageListFragment.FetchMessagesTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        owner.fragment.sessionPrefs.clear();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }

}
