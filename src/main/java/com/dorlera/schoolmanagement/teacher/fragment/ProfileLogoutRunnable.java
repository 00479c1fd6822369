package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Clears the stored session of the achievement fragment and returns to the login screen.
 */
class ProfileLogoutRunnable implements Runnable {

    final AchievementFragment2.AchievementRefreshTask host;

    ProfileLogoutRunnable(AchievementFragment2.AchievementRefreshTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Cleared before the login screen is started, so that screen finds no stored session from
        // this user.
        host.fragment.sessionPrefs.clear();
        Intent loginIntent = new Intent(host.fragment.getActivity(), LoginActivity_.class);
        host.fragment.startActivity(loginIntent);
        host.fragment.getActivity().finish();
    }
}
