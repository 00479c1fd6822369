/*
 * Logs the user out from the send message fetch task. It clears the stored session, starts the
 * login activity, then finishes the hosting activity so Back cannot return to it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * StudentLogoutRunnable -- logout redirect on the send message fragment.
 *
 */
class StudentLogoutRunnable implements Runnable {

    final SendMessageFragment.FetchMyMessagesTask holder;

    StudentLogoutRunnable(SendMessageFragment.FetchMyMessagesTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Cleared before the login screen starts, so it opens with no saved session.
        holder.fragment.sessionPrefs.clear();
        android.content.Intent logoutIntent = new android.content.Intent(
                holder.fragment.getActivity(), LoginActivity_.class);
        holder.fragment.startActivity(logoutIntent);
        holder.fragment.getActivity().finish();
    }
}
