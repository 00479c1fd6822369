package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class ConsentLogoutRunnable implements Runnable {
    final ConsentFragment.RefreshConsentsTask owner;

    ConsentLogoutRunnable(ConsentFragment.RefreshConsentsTask refreshConsentsTask) {
        owner = refreshConsentsTask;
    }

    @Override
    public void run() {
        // The session is cleared before the login screen starts, and the activity from getActivity() is
        // finished afterwards.
        owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
