/*
 * Ends the session from AuthorisationFragment's full sync task: it clears the fragment's session
 * preferences, opens the login screen, then finishes the current activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class SecondaryLogoutRunnable implements Runnable {
    final AuthorisationFragment.FullSyncTask task;

    SecondaryLogoutRunnable(AuthorisationFragment.FullSyncTask fullSyncTask) {
        this.task = fullSyncTask;
    }

    @Override
    public void run() {
        this.task.fragment.sessionPrefs.clear();
        Intent intent = new Intent(this.task.fragment.getActivity(), LoginActivity_.class);
        this.task.fragment.startActivity(intent);
        this.task.fragment.getActivity().finish();
    }
}
