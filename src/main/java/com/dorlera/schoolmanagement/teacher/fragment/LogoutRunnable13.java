/*
 * Ends the session for a teacher-list category task's fragment: clears session preferences, opens
 * the login activity, then finishes the hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable13 implements Runnable{
    final TeacherListFragment.CategoryLoadTask adapter;

    LogoutRunnable13(TeacherListFragment.CategoryLoadTask categoryLoadTask) {

        this.adapter = categoryLoadTask;
    }

    @Override
    public void run() {
        adapter.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(adapter.fragment.context, LoginActivity_.class);
        adapter.fragment.startActivity(intent);
        adapter.fragment.getActivity().finish();
    }
}
