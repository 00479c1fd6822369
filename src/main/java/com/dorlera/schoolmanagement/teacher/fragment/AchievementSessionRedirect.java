/*
 * Runnable that ends the session for an achievement sync task. It clears the stored session
 * through the task's fragment, starts the login activity, then finishes the hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class AchievementSessionRedirect implements Runnable {
    final AchievementFragment2.AchievementSyncTask owner;

    AchievementSessionRedirect(AchievementFragment2.AchievementSyncTask owner1) {
        owner = owner1;
    }

    @Override
    public void run() {
        owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
