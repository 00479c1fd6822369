package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Runs the logout sequence for the fragment of the holder task: clears the stored session, starts
 * LoginActivity_, then finishes the host activity.
 */
class LogoutRunnable2 implements Runnable
{
    final AuthorisationFragment.IncrementalSyncTask holder;

    LogoutRunnable2(AuthorisationFragment.IncrementalSyncTask holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        holder.fragment.sessionPrefs.clearSession();
        Intent loginIntent = new Intent(holder.fragment.context, LoginActivity_.class);
        holder.fragment.startActivity(loginIntent);
        holder.fragment.getActivity().finish();
    }
}
