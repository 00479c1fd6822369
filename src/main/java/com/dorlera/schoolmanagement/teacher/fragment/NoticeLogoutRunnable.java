/*
 * Logs the user out from the homework refresh task. It clears the fragment's stored session,
 * starts the login activity, then finishes the hosting activity so Back cannot return to it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * NoticeLogoutRunnable -- logout redirect on the homework fragment.
 */
class NoticeLogoutRunnable implements Runnable {

    final HomeworkFragment.RefreshHomeworkTask holder;

    NoticeLogoutRunnable(HomeworkFragment.RefreshHomeworkTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The session is cleared before login starts, so the login screen never sees the old
        // session.
        holder.fragment.sessionPrefs.clear();
        android.content.Intent logoutIntent = new android.content.Intent(
                holder.fragment.getActivity(), LoginActivity_.class);
        holder.fragment.startActivity(logoutIntent);
        holder.fragment.getActivity().finish();
    }
}
