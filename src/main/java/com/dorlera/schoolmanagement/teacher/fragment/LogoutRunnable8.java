/*
 * Logs out for a DocumentFetchTask through its fragment field: the session is cleared first, then
 * LoginActivity_ is started and the host activity is finished.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable8 implements Runnable  {
    DocumentListFragment.DocumentFetchTask owner;
    LogoutRunnable8(DocumentListFragment.DocumentFetchTask task) {
        owner = task;
    }
    public void run() {
        owner.fragment.sessionPrefs.clearSession();
        Intent i = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(i);
        owner.fragment.getActivity().finish();
    }
}
