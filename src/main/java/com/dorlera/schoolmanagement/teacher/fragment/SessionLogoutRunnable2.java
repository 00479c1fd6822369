package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class SessionLogoutRunnable2 implements Runnable {
    final AdmissionRequestsFragment.SyncRequestsTask owner;

    SessionLogoutRunnable2(AdmissionRequestsFragment.SyncRequestsTask syncRequestsTask) {
        this.owner = syncRequestsTask;
    }

    /**
     * Clears the stored session first, then starts LoginActivity_ and calls finish on what getActivity()
     * returns.
     */
    public void run() {
        this.owner.fragment.sessionPrefs.clear();
        this.owner.fragment.startActivity(new Intent(this.owner.fragment.getActivity(), LoginActivity_.class));
        this.owner.fragment.getActivity().finish();
    }
}
