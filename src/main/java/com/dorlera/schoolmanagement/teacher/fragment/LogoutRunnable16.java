package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Ends the session: it clears the stored session, passes a login intent to startActivity(), then finishes the
 * activity returned by getActivity().
 */
class LogoutRunnable16 implements Runnable {

    final ProfileFragment.ProfileFetchTask profileFetchTask;

    LogoutRunnable16(ProfileFragment.ProfileFetchTask profileFetchTask)
    {
        this.profileFetchTask = profileFetchTask;
    }

    @Override
    public void run() {
        profileFetchTask.profileFragment.sessionPrefs.clearSession();

        Intent intent = new Intent(profileFetchTask.profileFragment.context, LoginActivity_.class);
        profileFetchTask.profileFragment.startActivity(intent);
        profileFetchTask.profileFragment.getActivity().finish();
    }
}
