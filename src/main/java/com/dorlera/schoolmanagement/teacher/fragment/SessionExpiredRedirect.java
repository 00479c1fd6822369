/*
 * Runnable for the authorisation incremental sync task. It clears the saved session, starts the
 * login activity and finishes the host activity through the task's fragment, which must still be
 * attached.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class SessionExpiredRedirect implements Runnable {
    final AuthorisationFragment.IncrementalSyncTask owner;

    SessionExpiredRedirect(AuthorisationFragment.IncrementalSyncTask incrementalSyncTask) {
        this.owner = incrementalSyncTask;
    }

    @Override
    public void run() {
        this.owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(this.owner.fragment.getActivity(), LoginActivity_.class);
        this.owner.fragment.startActivity(intent);
        this.owner.fragment.getActivity().finish();
    }
}
