package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Runs the logout sequence for the fragment in holder: clears the stored session, hands a
 * LoginActivity_ intent to a(...), then finishes e().
 */
class LogoutRunnable2 implements Runnable
{
    final HostFragment.HostFragmentHolder holder;

    LogoutRunnable2(HostFragment.HostFragmentHolder holder)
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
