/*
 * Logs the user out for a document sync task. It clears stored preferences, starts the login
 * activity and finishes the current one, so the fragment must still be attached when this runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable9 implements Runnable {
    final DocumentListFragment.DocumentSyncTask owner;

    LogoutRunnable9(DocumentListFragment.DocumentSyncTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.fragment.sessionPrefs.clearPreferences();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
