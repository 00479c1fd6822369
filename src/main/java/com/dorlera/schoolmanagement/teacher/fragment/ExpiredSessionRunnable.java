package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Ends the session: it clears the stored session, passes a login intent to startActivity(), then finishes the
 * activity returned by getActivity().
 */
class ExpiredSessionRunnable implements Runnable {

    final ChatListFragment.TeacherSyncTask teacherSyncTask;

    ExpiredSessionRunnable(ChatListFragment.TeacherSyncTask teacherSyncTask)
    {
        this.teacherSyncTask = teacherSyncTask;
    }

    @Override
    public void run() {

        teacherSyncTask.chatListFragment.sessionPrefs.clearSession();

        Intent intent = new Intent(teacherSyncTask.chatListFragment.context, LoginActivity_.class);
        teacherSyncTask.chatListFragment.startActivity(intent);
        teacherSyncTask.chatListFragment.getActivity().finish();
    }
}
