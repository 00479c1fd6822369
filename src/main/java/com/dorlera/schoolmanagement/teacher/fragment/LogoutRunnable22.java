/*
 * Logs the teacher out for a LoadResultTask, reaching the fragment through owner.holder: it clears
 * the session, starts LoginActivity_ and finishes the host activity, in that order.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable22 implements Runnable  {
    LoadResultTask owner;
    LogoutRunnable22(LoadResultTask resultTask) {
        owner = resultTask;
    }

    public void run() {
        owner.holder.fragment.sessionPrefs.clearSession();
        Intent i = new Intent(owner.holder.fragment.getActivity(), LoginActivity_.class);
        owner.holder.fragment.startActivity(i);
        owner.holder.fragment.getActivity().finish();
    }
}
