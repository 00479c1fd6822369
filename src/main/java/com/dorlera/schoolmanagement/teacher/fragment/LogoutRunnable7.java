/*
 * Logs the user out after a notification sync: clears stored preferences, opens the login screen
 * and finishes the current activity, all reached through the sync task's outer fragment's owner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable7 implements Runnable {
    @Override
    public void run() {
        logoutHandler.outerFragment.owner.sessionPrefs.clearPreferences();
        Intent loginPage = new Intent(logoutHandler.outerFragment.owner.getActivity(), LoginActivity_.class);
        logoutHandler.outerFragment.owner.startActivity(loginPage);
        // getActivity() is read twice, so the owner must still be attached when this runs.
        logoutHandler.outerFragment.owner.getActivity().finish();
    }

    final NotificationSyncTask logoutHandler;
    LogoutRunnable7(NotificationSyncTask logoutHandler) {
        this.logoutHandler = logoutHandler;
    }
}
