/*
 * Logs out for a DocumentSyncResultTask, reaching the gallery fragment through
 * owner.task.fragment: it clears the session, starts LoginActivity_ and finishes the current
 * activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutTaskRunnable implements Runnable {
    DocumentSyncResultTask owner;
    LogoutTaskRunnable(DocumentSyncResultTask task) {
        owner = task;
    }
    public void run() {
        owner.task.fragment.sessionPrefs.clearSession();
        Intent i = new Intent(owner.task.fragment.getActivity(), LoginActivity_.class);
        owner.task.fragment.startActivity(i);
        owner.task.fragment.getActivity().finish();
    }
}
