package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Clears the stored session of the achievement fragment and returns to the login screen.
 */
class ProfileLogoutRunnable implements Runnable {

    final AchievementFragment.AchievementRefreshTask host;

    ProfileLogoutRunnable(AchievementFragment.AchievementRefreshTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Cleared before the login screen is started, so that screen finds no stored session from
        // this user.
        host.fragment.sessionPrefs.clear();
        Intent loginIntent = new Intent(host.fragment.e(), LoginActivity_.class);
        host.fragment.startActivity(loginIntent);
        host.fragment.e().finish();
    }
}
