package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable3 implements Runnable {
    final QueryFragment.ParentQueryTask owner;

    LogoutRunnable3(QueryFragment.ParentQueryTask task) {
        owner = task;
    }

    @Override
    public void run() {
        // The session is cleared before the login screen starts; the activity from getActivity() is then
        // finished.
        owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
