package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable10 implements java.lang.Runnable {
    final PendingMessagesFragment.PendingSyncTask owner;
    LogoutRunnable10(PendingMessagesFragment.PendingSyncTask ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void run() {

        // The session is cleared before the login screen starts. The activity from getActivity() is then
        // finished, so this screen is left.
        owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
